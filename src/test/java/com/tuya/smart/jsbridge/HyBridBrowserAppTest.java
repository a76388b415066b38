package com.tuya.smart.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.SharedSteps.sendLoginEvent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.appcompat.widget.Toolbar;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.jsbridge.base.webview.WebViewActivity;
import com.tuya.smart.jsbridge.base.webview.WebViewFragment;
import com.tuya.smart.jsbridge.event.WebPageCloseEventModel;
import com.tuya.smart.jsbridge.view.TuyaWebview;
import com.tuya.smart.sdk.TuyaSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppContextHolder;
import unnamed.DomainWhiteListBusiness;
import unnamed.R;
import unnamed.RouterActivity;

@RunWith(RobolectricTestRunner.class)
public class HyBridBrowserAppTest {

    private Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

    private Intent route(String url) {
        SchemeService scheme = AppContextHolder.getService(SchemeService.class.getName());
        scheme.openScheme(caller, url, null, 0);
        return shadowOf(caller).getNextStartedActivity();
    }

    private WebViewActivity open(String url) {
        TuyaHomeSdk.getUserInstance().loginSuccess(new User());
        return Robolectric.buildActivity(WebViewActivity.class, route(url)).setup().get();
    }

    @Test
    public void tuyawebRouteShowsThePageWithItsTitle() {
        WebViewActivity screen = open("tuyaSmart://tuyaweb?url=https://example.com/help&Title=Help");

        TuyaWebview web = screen.findViewById(R.id.tuya_browser);
        assertEquals("https://example.com/help", shadowOf(web).getLastLoadedUrl());
        assertEquals("Help", ((Toolbar) screen.findViewById(R.id.hy_toolbar_top_view)).getTitle());
    }

    @Test
    public void tappedPushWithAWebLinkShowsItsPage() {
        Intent tap = new Intent("com.tuya.smart.action.router").putExtra("url", "tuyaSmart://tuyaweb?url=https://example.com/news");
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, tap).create().get();
        Intent page = shadowOf(router).getNextStartedActivity();

        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals("https://example.com/news", shadowOf((TuyaWebview) screen.findViewById(R.id.tuya_browser)).getLastLoadedUrl());
    }

    @Test
    public void routeWithoutUrlOpensNothing() {
        assertNull(route("tuyaSmart://hybrid_browser?Title=Help"));
    }

    @Test
    public void backStepsThroughThePageHistoryThenCloses() {
        WebViewActivity screen = open("tuyaSmart://hybrid_browser?Uri=https://example.com/a");
        TuyaWebview web = screen.findViewById(R.id.tuya_browser);
        shadowOf(web).pushEntryToHistory("https://example.com/a");
        shadowOf(web).pushEntryToHistory("https://example.com/b");

        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(screen.isFinishing());
        assertFalse(web.canGoBack());

        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void closeRequestClosesOnlyThePageItNames() {
        WebViewActivity screen = open("tuyaSmart://hybrid_browser?Uri=https://example.com/a");
        WebViewFragment page = (WebViewFragment) screen.getSupportFragmentManager().findFragmentById(R.id.web_container);

        TuyaSdk.getEventBus().post(new WebPageCloseEventModel("another page"));
        assertFalse(screen.isFinishing());
        TuyaSdk.getEventBus().post(new WebPageCloseEventModel(page.getPageTag()));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void loginKeepsTheWebTokenAndLogoutDropsIt() {
        TuyaHomeSdk.getUserInstance().loginSuccess(new User());
        Business.putAnswer(DomainWhiteListBusiness.API_WHITE_LIST, "{\"token\":\"web-1\",\"domains\":[]}");
        sendLoginEvent(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("web-1", token());

        sendLoginEvent(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(token());
    }

    private String token() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("user_session", Context.MODE_PRIVATE).getString("web_token", null);
    }
}

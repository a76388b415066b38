package com.tuya.smart.jsbridge.jscomponent.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.jsbridge.base.webview.WebViewActivity;
import com.tuya.smart.jsbridge.data.ErrorResponseData;
import com.tuya.smart.jsbridge.data.ResponseData;
import com.tuya.smart.jsbridge.dsbridge.CompletionHandler;
import com.tuya.smart.jsbridge.view.TuyaWebview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityRouter;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class NavJSComponentTest {

    private WebViewActivity open(String title, boolean rightMenu) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("url", "https://example.com/shop");
        bundle.putString("Title", title);
        bundle.putBoolean("enableRightMenu", rightMenu);
        ActivityRouter.open(ActivityRouter.build(caller, "tuyaweb", bundle));
        return Robolectric.buildActivity(WebViewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    @Test
    public void pageSetsTitleAndHidesToolbarButNotAnEmptyTitle() {
        WebViewActivity screen = open("Shop", true);
        TuyaWebview web = screen.findViewById(R.id.tuya_browser);
        Toolbar toolbar = screen.findViewById(R.id.hy_toolbar_top_view);

        assertTrue(((ResponseData) web.call("plugin.nav.setTitle", "Offers", null)).isSuccess());
        ResponseData empty = (ResponseData) web.call("plugin.nav.setTitle", "", null);
        web.call("plugin.nav.setHidden", true, null);

        assertEquals("Offers", toolbar.getTitle());
        assertEquals(ErrorResponseData.RESPONSE_ARGS_INVALID, ((ErrorResponseData) empty).getErrorCode());
        assertEquals(View.GONE, toolbar.getVisibility());
    }

    @Test
    public void rightItemTapIsSentToThePageUnlessTheRightMenuIsOff() {
        List<Object> answers = new ArrayList<>();
        CompletionHandler<Object> handler = new CompletionHandler<Object>() {
            public void complete(Object value) { answers.add(value); }
            public void complete() { }
            public void setProgressData(Object value) { answers.add(value); }
        };
        WebViewActivity screen = open("", true);
        TuyaWebview web = screen.findViewById(R.id.tuya_browser);
        Toolbar toolbar = screen.findViewById(R.id.hy_toolbar_top_view);

        web.call("plugin.nav.setRightItem", "Share", handler);
        MenuItem item = toolbar.getMenu().findItem(R.id.action_commit);
        assertEquals("Share", item.getTitle());
        toolbar.getMenu().performIdentifierAction(R.id.action_commit, 0);
        assertTrue(((JSONObject) answers.get(0)).getBooleanValue("success"));

        WebViewActivity noMenu = open("", false);
        ((TuyaWebview) noMenu.findViewById(R.id.tuya_browser)).call("plugin.nav.setRightItem", "Share", handler);
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar plain = noMenu.findViewById(R.id.hy_toolbar_top_view);
        assertFalse(plain.getMenu().findItem(R.id.action_commit).isVisible());
    }
}

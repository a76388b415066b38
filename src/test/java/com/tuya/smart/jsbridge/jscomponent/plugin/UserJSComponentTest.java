package com.tuya.smart.jsbridge.jscomponent.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.jsbridge.base.webview.WebViewActivity;
import com.tuya.smart.jsbridge.data.ResponseData;
import com.tuya.smart.jsbridge.dsbridge.CompletionHandler;
import com.tuya.smart.jsbridge.view.TuyaWebview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AppContextHolder;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class UserJSComponentTest {

    @Test
    public void pageReadsTheUserAndLogsOut() {
        TuyaWebview web = openAccountPage("u-7");

        ResponseData info = (ResponseData) web.call("plugin.user.getUserInfo", null, null);
        assertEquals("u-7", ((Map<?, ?>) info.getData()).get("uid"));

        List<Object> answers = logOut(web);

        assertTrue(((JSONObject) answers.get(0)).getBooleanValue("success"));
        assertFalse(TuyaHomeSdk.getUserInstance().isLogin());
    }

    @Test
    public void aFailedLogoutAnswersThePageWithTheError() {
        TuyaWebview web = openAccountPage("u-8");
        TuyaHomeSdk.getUserInstance().removeUser();

        List<Object> answers = logOut(web);

        assertFalse(((JSONObject) answers.get(0)).getBooleanValue("success"));
        assertEquals("not logged in", ((JSONObject) answers.get(0)).getString("errorMsg"));
    }

    /** Logs a user in and opens a web page through the scheme service; returns its web view. */
    private static TuyaWebview openAccountPage(String uid) {
        User user = new User();
        user.setUid(uid);
        TuyaHomeSdk.getUserInstance().loginSuccess(user);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeService scheme = AppContextHolder.getService(SchemeService.class.getName());
        scheme.openScheme(caller, "https://example.com/account", null, 0);
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        return screen.findViewById(R.id.tuya_browser);
    }

    /** Calls the page's logout and returns what the page was answered. */
    private static List<Object> logOut(TuyaWebview web) {
        List<Object> answers = new ArrayList<>();
        web.call("plugin.user.logout", null, new CompletionHandler<Object>() {
            public void complete(Object value) { answers.add(value); }
            public void complete() { }
            public void setProgressData(Object value) { answers.add(value); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return answers;
    }
}

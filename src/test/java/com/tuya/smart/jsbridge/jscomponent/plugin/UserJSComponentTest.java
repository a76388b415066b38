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
        User user = new User();
        user.setUid("u-7");
        TuyaHomeSdk.getUserInstance().loginSuccess(user);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeService scheme = AppContextHolder.getService(SchemeService.class.getName());
        scheme.openScheme(caller, "https://example.com/account", null, 0);
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        TuyaWebview web = screen.findViewById(R.id.tuya_browser);

        ResponseData info = (ResponseData) web.call("plugin.user.getUserInfo", null, null);
        assertEquals("u-7", ((Map<?, ?>) info.getData()).get("uid"));

        List<Object> answers = new ArrayList<>();
        web.call("plugin.user.logout", null, new CompletionHandler<Object>() {
            public void complete(Object value) { answers.add(value); }
            public void complete() { }
            public void setProgressData(Object value) { answers.add(value); }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(((JSONObject) answers.get(0)).getBooleanValue("success"));
        assertFalse(TuyaHomeSdk.getUserInstance().isLogin());
    }

    @Test
    public void aFailedLogoutAnswersThePageWithTheError() {
        User user = new User();
        user.setUid("u-8");
        TuyaHomeSdk.getUserInstance().loginSuccess(user);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeService scheme = AppContextHolder.getService(SchemeService.class.getName());
        scheme.openScheme(caller, "https://example.com/account", null, 0);
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        TuyaWebview web = screen.findViewById(R.id.tuya_browser);
        TuyaHomeSdk.getUserInstance().removeUser();

        List<Object> answers = new ArrayList<>();
        web.call("plugin.user.logout", null, new CompletionHandler<Object>() {
            public void complete(Object value) { answers.add(value); }
            public void complete() { }
            public void setProgressData(Object value) { answers.add(value); }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(((JSONObject) answers.get(0)).getBooleanValue("success"));
        assertEquals("not logged in", ((JSONObject) answers.get(0)).getString("errorMsg"));
    }
}

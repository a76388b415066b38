package com.tuya.smart.jsbridge.jscomponent.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.jsbridge.base.webview.WebViewActivity;
import com.tuya.smart.jsbridge.dsbridge.CompletionHandler;
import com.tuya.smart.jsbridge.view.TuyaWebview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class LifecycleJSComponentTest {

    private static CompletionHandler<Object> into(List<Object> answers) {
        return new CompletionHandler<Object>() {
            public void complete(Object value) { answers.add(value); }
            public void complete() { }
            public void setProgressData(Object value) { answers.add(value); }
        };
    }

    @Test
    public void pageIsToldWhenItIsShownFirstAndAgainAndWhenHidden() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeService scheme = AppContextHolder.getService(SchemeService.class.getName());
        scheme.openScheme(caller, "https://example.com/page", null, 0);
        ActivityController<WebViewActivity> controller =
                Robolectric.buildActivity(WebViewActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        TuyaWebview web = controller.get().findViewById(R.id.tuya_browser);
        List<Object> shows = new ArrayList<>();
        List<Object> hides = new ArrayList<>();

        web.call("plugin.lifecycle.onShow", null, into(shows));
        web.call("plugin.lifecycle.onHide", null, into(hides));
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().restart().start().resume();

        assertEquals(2, shows.size());
        assertEquals(true, ((JSONObject) ((JSONObject) shows.get(0)).get("data")).get("initial"));
        assertEquals(false, ((JSONObject) ((JSONObject) shows.get(1)).get("data")).get("initial"));
        assertEquals(1, hides.size());
        assertNull(hides.get(0));
    }
}

package com.tuya.smart.jsbridge.router;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.jsbridge.base.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class H5ServerImplTest {

    @Test
    public void webUrlOpensInTheWebScreen() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeService scheme = AppContextHolder.getService(SchemeService.class.getName());

        scheme.openScheme(caller, "https://example.com/faq", null, 0);

        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://example.com/faq", started.getStringExtra("Uri"));
    }
}

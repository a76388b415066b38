package com.tuya.smart.crashcaught.tuya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.crashcaught.report.CrashReportInit;
import com.tuya.smart.crashcaught.report.api.TuyaCrashService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import unnamed.AppContextHolder;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    @Test
    public void aCrashGoesToTheCloudAndOpensTheCrashScreen() {
        TuyaSmartNetWork.mAppId = "app-1";
        try {
            SmartCrashReportInit.endInitApp();
            Business.putAnswer("tuya.m.app.error.report", "true");

            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
            shadowOf(Looper.getMainLooper()).idle();

            String params = (String) Business.lastSent("tuya.m.app.error.report").get("params");
            assertTrue(params, params.contains("boom") && params.contains("app-1"));
            Intent screen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(CrashReportActivity.class.getName(), screen.getComponent().getClassName());
            CrashReportActivity report = Robolectric.buildActivity(CrashReportActivity.class, screen).setup().get();
            assertTrue(((TextView) report.findViewById(R.id.logContent)).getText().toString().contains("java.lang.IllegalStateException: boom"));
        } finally {
            TuyaSmartNetWork.mAppId = null;
            CrashReportInit.setAppId("");
        }
    }

    @Test
    public void aReactNativeCrashReportedThroughTheServiceReachesTheCloudWithItsStack() {
        TuyaSmartNetWork.mAppId = "app-2";
        try {
            SmartCrashReportInit.endInitApp();
            Business.putAnswer("tuya.m.app.error.report", "true");
            TuyaCrashService crash = AppContextHolder.getService(TuyaCrashService.class.getName());

            crash.reportRnCrash(RuntimeEnvironment.getApplication(), "TypeError", List.of("at render (panel.js:12)"), null);
            shadowOf(Looper.getMainLooper()).idle();

            Map<String, Object> sent = Business.lastSent("tuya.m.app.error.report");
            assertEquals("ReactNative", sent.get("category"));
            String params = (String) sent.get("params");
            assertTrue(params, params.contains("TypeError") && params.contains("panel.js:12") && params.contains("app-2"));
        } finally {
            TuyaSmartNetWork.mAppId = null;
            CrashReportInit.setAppId("");
        }
    }
}

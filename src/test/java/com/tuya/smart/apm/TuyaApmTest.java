package com.tuya.smart.apm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.tuya.smart.apm.method.MethodCostMonitorManager;
import com.tuya.smart.apm.performance.IPagePerformanceInfoCallback;
import com.tuya.smart.apm.performance.PagePerformanceInfo;
import com.tuya.smart.apm.performance.PagePerformanceMonitorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TuyaApmTest {

    @Test
    public void startupIsTracedUntilTheFirstPageAndAPageLeftReportsItsFramesAndMemory() {
        List<PagePerformanceInfo> reported = new ArrayList<>();
        IPagePerformanceInfoCallback callback = reported::add;
        PagePerformanceMonitorManager.registerPagePerformanceInfoCallback(callback);
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        try {
            TuyaApm.init(RuntimeEnvironment.getApplication(), new TuyaApmConfig.Builder().traceMemoryInterval(200).build());
            assertTrue(MethodCostMonitorManager.isTracingMethodCost());
            assertTrue(PagePerformanceMonitorManager.isTracingFrameInfo());

            ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            assertFalse(MethodCostMonitorManager.isTracingMethodCost());
            page.pause();

            PagePerformanceInfo info = reported.get(0);
            assertEquals("Activity", info.getSimplePage());
            assertTrue(info.getTimeMillis() >= 1500);
            assertTrue(info.getFrameSum() > 0);
            assertFalse(info.getMemory().isEmpty());
            assertTrue(PagePerformanceMonitorManager.getCurrentMemoryInfo() != null);
        } finally {
            PagePerformanceMonitorManager.unRegisterPagePerformanceInfoCallback(callback);
        }
    }
}

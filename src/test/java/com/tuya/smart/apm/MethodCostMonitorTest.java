package com.tuya.smart.apm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.tuya.smart.apm.app.AppStartupMonitorManager;
import com.tuya.smart.apm.inject.MethodCostInject;
import com.tuya.smart.apm.method.IMethodCostCallback;
import com.tuya.smart.apm.method.MethodCostInfo;
import com.tuya.smart.apm.method.MethodCostMonitorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class MethodCostMonitorTest {

    @Test
    public void slowCallIsReportedWithItsCalleesAndApplicationOnCreateIsTheAppStartup() {
        List<MethodCostInfo> reported = new CopyOnWriteArrayList<>();
        IMethodCostCallback callback = reported::add;
        MethodCostMonitorManager.registerMethodCostInfoCallback(callback);
        MethodCostMonitorManager.enableTraceMethodCost();
        try {
            MethodCostInject.enter("android/app/Application", "com.example.App", "onCreate", "()V", 1, false);
            MethodCostInject.enter("java/lang/Object", "com.example.Db", "open", "()V", 1, false);
            SystemClock.sleep(150);
            MethodCostInject.exit("java/lang/Object", "com.example.Db", "open", "()V", 1, false);
            MethodCostInject.exit("android/app/Application", "com.example.App", "onCreate", "()V", 1, false);
            // a quick call is no slow method
            MethodCostInject.enter("java/lang/Object", "com.example.Db", "close", "()V", 1, false);
            MethodCostInject.exit("java/lang/Object", "com.example.Db", "close", "()V", 1, false);

            assertEquals(1, reported.size());
            MethodCostInfo info = reported.get(0);
            assertTrue(info.getCost() >= 150);
            assertEquals("com.example.App.onCreate", info.getStack().get(0).getMethod());
            assertEquals("com.example.Db.open", info.getStack().get(1).getMethod());
            assertEquals(1, info.getStack().get(1).getDepth());
            assertSame(info, AppStartupMonitorManager.getAppStartupInfo().getOnCreateMethod());
            assertTrue(MethodCostMonitorManager.getMethodCostInfoHistory().contains(info));

            MethodCostMonitorManager.disableTraceMethodCost();
            MethodCostInject.enter("java/lang/Object", "com.example.Db", "open", "()V", 1, false);
            SystemClock.sleep(150);
            MethodCostInject.exit("java/lang/Object", "com.example.Db", "open", "()V", 1, false);
            assertEquals(1, reported.size());
        } finally {
            MethodCostMonitorManager.disableTraceMethodCost();
            MethodCostMonitorManager.unRegisterMethodCostInfoCallback(callback);
        }
    }
}

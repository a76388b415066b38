package com.tuya.smart.panel.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.panel.base.activity.TYRCTSmartPanelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppContextHolder;
import unnamed.RctDefaultPanelView;

@RunWith(RobolectricTestRunner.class)
public class RnPanelScreenTest {

    @Test
    public void thePanelRouteHandsThePanelPackagesToTheReactHost() {
        Application app = RuntimeEnvironment.getApplication();
        SchemeService scheme = AppContextHolder.getService(SchemeService.class.getName());
        scheme.openScheme(app, "tuyaSmart://panel_rn?devId=dev1&ui=lamp", null, 0);
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        ActivityController<TYRCTSmartPanelActivity> controller = Robolectric.buildActivity(TYRCTSmartPanelActivity.class, started).setup();
        TYRCTSmartPanelActivity panel = controller.get();

        assertTrue(panel.getPanelView() instanceof RctDefaultPanelView);
        ReactRootView root = panel.getPanelView().getRootView();
        assertEquals("TYRCTApp", root.getJSModuleName());
        assertEquals("dev1", root.getAppProperties().getString("devId"));
        ReactInstanceManager host = root.getReactInstanceManager();
        assertTrue(host.getJSBundleFile().endsWith("panel/lamp/main.jsbundle"));
        assertTrue(host.getNativeModule("TYRCTPanelDeviceManager") != null);
        assertSame(panel, host.getCurrentReactContext().getCurrentActivity());
        controller.destroy();
    }
}

package com.tuya.smart.panel.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.panel.base.activity.TYRCTSmartPanelActivity;
import com.tuya.smart.panel.webview.activity.SmartDeviceActivity;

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
        assertNull(host.getNativeModule("TYRCTCameraManager"));
        assertSame(panel, host.getCurrentReactContext().getCurrentActivity());
        controller.destroy();
    }

    @Test
    public void theWebPanelRouteLoadsTheDevicesPage() {
        Application app = RuntimeEnvironment.getApplication();
        SchemeService scheme = AppContextHolder.getService(SchemeService.class.getName());
        scheme.openScheme(app, "tuyaSmart://panel_h5?devId=dev1&url=https%3A%2F%2Fpanel.example%2Flamp%3Fid%3Ddev1", null, 0);
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        SmartDeviceActivity panel = Robolectric.buildActivity(SmartDeviceActivity.class, started).setup().get();

        WebView page = (WebView) ((ViewGroup) panel.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://panel.example/lamp?id=dev1", Shadows.shadowOf(page).getLastLoadedUrl());
    }
}

package com.tuya.smart.panelcaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.SharedSteps.logInWithDevice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.base.activity.TYRCTSmartPanelActivity;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppContextHolder;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class PanelCallerServiceTest {

    @After
    public void logOut() {
        TuyaHomeSdk.getUserInstance().removeUser();
    }

    @Test
    public void aPinnedDeviceShortcutOpensTheDevicesPanel() {
        DeviceBean plug = logInWithDevice("pinned-plug");
        plug.productBean = new ProductBean();
        ProductBean.UiInfo ui = new ProductBean.UiInfo();
        ui.setUi("plug_1.0");
        plug.productBean.setUiInfo(ui);
        AbsFamilyService family = AppContextHolder.findServiceByName(AbsFamilyService.class.getName());
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle shortcut = new Bundle();
        shortcut.putInt("type", 1);
        shortcut.putString("shortcut_dev_id", "pinned-plug");
        shortcut.putString("shortcut_home_id", String.valueOf(family.getCurrentHomeId()));

        SchemeService schemes = AppContextHolder.getService(SchemeService.class.getName());
        schemes.openScheme(screen, "tuyaSmart://pinned_shortcut", shortcut, -1);

        Intent panel = shadowOf(screen).getNextStartedActivity();
        assertEquals(TYRCTSmartPanelActivity.class.getName(), panel.getComponent().getClassName());
        assertEquals("pinned-plug", panel.getStringExtra("devId"));
        assertEquals("plug_1.0", panel.getStringExtra("ui"));
    }

    @Test
    public void aDeviceThatIsGoneIsToldInsteadOfOpened() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        AbsPanelCallerService caller = AppContextHolder.findServiceByName(AbsPanelCallerService.class.getName());

        caller.goPanelWithCheckAndTip(screen, "removed-device");

        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(screen.getString(R.string.panel_device_removed), ShadowToast.getTextOfLatestToast());
    }
}

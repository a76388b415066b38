package com.tuya.smart.commonbiz.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static unnamed.SharedSteps.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.activity.GuideActivity;
import com.tuya.smart.sdk.bean.GroupBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppContextHolder;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class PinShortcutAppTest {

    @After
    public void logOut() {
        Business.clearAnswers();
        TuyaHomeSdk.getDataInstance().removeGroupBean(41);
        TuyaHomeSdk.getUserInstance().removeUser();
    }

    /** Opens a device shortcut (type 1) of the device and home from a plain screen, as the launcher hands it on. */
    private static Activity tapDeviceShortcut(String devId, String homeId) {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle shortcut = new Bundle();
        shortcut.putInt("type", 1);
        shortcut.putString("shortcut_dev_id", devId);
        shortcut.putString("shortcut_home_id", homeId);
        SchemeService schemes = AppContextHolder.getService(SchemeService.class.getName());
        schemes.openScheme(screen, "tuyaSmart://pinned_shortcut", shortcut, -1);
        return screen;
    }

    @Test
    public void aDeviceOutsideTheHomeOpensThePanelOfTheGroupTheCloudNames() {
        TuyaHomeSdk.getUserInstance().loginSuccess(new User());
        GroupBean lights = new GroupBean();
        lights.setId(41);
        TuyaHomeSdk.getDataInstance().addGroupBean(lights);
        Business.putAnswer("tuya.m.device.group.get", "{\"id\":41,\"name\":\"Hall lights\"}");
        Activity screen = tapDeviceShortcut("bulb-of-another-home", "9");
        assertNull(shadowOf(screen).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();

        Intent panel = shadowOf(screen).getNextStartedActivity();
        assertEquals(41L, panel.getLongExtra("extra_group_id", 0));
        assertEquals("bulb-of-another-home", Business.lastSent("tuya.m.device.group.get").get("devId"));
    }

    @Test
    public void aShortcutToARemovedDeviceTellsThatTheDeviceWasRemoved() {
        TuyaHomeSdk.getUserInstance().loginSuccess(new User());
        Activity screen = tapDeviceShortcut("gone-dev", "1");
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.panel_device_removed)));
        assertNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "1"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aDeviceShortcutTappedWhileLoggedOutOpensTheGuide() {
        Activity screen = tapDeviceShortcut("dev1", "7");

        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), started.getComponent().getClassName());
    }
}

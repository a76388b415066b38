package com.tuya.smart.commonbiz.shortcut;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.login.base.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class PinShortcutAppTest {

    @Test
    public void aDeviceShortcutTappedWhileLoggedOutOpensLogin() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle shortcut = new Bundle();
        shortcut.putInt("type", 1);
        shortcut.putString("shortcut_dev_id", "dev1");
        shortcut.putString("shortcut_home_id", "7");

        SchemeService schemes = AppContextHolder.getService(SchemeService.class.getName());
        schemes.openScheme(screen, "tuyaSmart://pinned_shortcut", shortcut, -1);

        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
    }
}

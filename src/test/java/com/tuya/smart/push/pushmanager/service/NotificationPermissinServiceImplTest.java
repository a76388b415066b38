package com.tuya.smart.push.pushmanager.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.tuya.smart.push.api.NotificationPermissionService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class NotificationPermissinServiceImplTest {

    private final NotificationPermissionService service = AppContextHolder.getService(NotificationPermissionService.class.getName());

    private void turnNotificationsOff() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
    }

    @Test
    public void aScreenAsksForThePermissionOnlyWhileNotificationsAreOff() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        service.requestPermission(screen);
        assertEquals(null, shadowOf(screen).getLastRequestedPermission());

        turnNotificationsOff();
        service.requestPermission(screen);
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(screen).getLastRequestedPermission().requestedPermissions);
    }

    @Config(sdk = 32)
    @Test
    public void beforeThePermissionExistedTheAppsNotificationSettingsOpen() {
        turnNotificationsOff();
        service.requestPermission(RuntimeEnvironment.getApplication());
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, opened.getAction());
        assertEquals("unnamed.app", opened.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }
}

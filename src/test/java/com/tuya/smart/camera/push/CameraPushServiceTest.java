package com.tuya.smart.camera.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.ipc.panel.api.AbsCameraPushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;


import unnamed.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class CameraPushServiceTest {

    private static Intent doorbell(String msgId) {
        Intent intent = new Intent("com.tuya.smart.action.router");
        intent.putExtra("url", "tuyaSmart://panel?devId=cam1");
        intent.putExtra("title", "Doorbell");
        intent.putExtra("content", "Someone is at the door");
        if (msgId != null) {
            intent.putExtra("msgid", msgId);
        }
        return intent;
    }

    private static ShadowNotificationManager notifications(Context context) {
        return Shadows.shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void doorbellNotificationIsPostedOnlyForAMessage() {
        Application app = RuntimeEnvironment.getApplication();
        AbsCameraPushService service = AppContextHolder.getService(AbsCameraPushService.class.getName());

        service.sendNotification(doorbell(null), app, "cam1");
        assertEquals(0, notifications(app).size());

        service.sendNotification(doorbell("m1"), app, "cam1");
        Notification posted = notifications(app).getAllNotifications().get(0);
        assertEquals("Doorbell", posted.extras.getString(Notification.EXTRA_TITLE));
        Intent tap = Shadows.shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals("cam1", tap.getStringExtra("extra_camera_uuid"));
    }

    @Test
    public void callServiceShowsAFullScreenCallAndStopsAfterThirtySeconds() {
        Application app = RuntimeEnvironment.getApplication();
        AbsCameraPushService service = AppContextHolder.getService(AbsCameraPushService.class.getName());
        service.starTuyaCameraService(doorbell("m2"), app);
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(TuyaCameraService.class.getName(), started.getComponent().getClassName());

        ServiceController<TuyaCameraService> controller = Robolectric.buildService(TuyaCameraService.class, started).create().startCommand(0, 1);
        Notification call = Shadows.shadowOf(controller.get()).getLastForegroundNotification();
        assertEquals(TuyaCameraService.CHANNEL_ID, call.getChannelId());
        assertEquals("Doorbell", call.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(call.fullScreenIntent != null);

        ShadowLooper.idleMainLooper(30, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(Shadows.shadowOf(controller.get()).isStoppedBySelf());
    }
}

package com.tuya.smart.fcmpush.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import unnamed.AppInitHelper;

@RunWith(RobolectricTestRunner.class)
public class TuyaFcmListenerServiceTest {

    @Test
    public void anFcmMessageInTheBackgroundIsShownAsANotification() {
        AppInitHelper.exitApp();
        TuyaFcmListenerService service = Robolectric.setupService(TuyaFcmListenerService.class);

        service.onMessageReceived(new RemoteMessage("fcm", Collections.singletonMap("link",
                "tuya://c?type=common&msgId=f9&ts=900000&ct=Hall&cc=Motion+seen&link=tuyaSmart%3A%2F%2Fhome")));
        service.onMessageReceived(new RemoteMessage("fcm", Collections.singletonMap("other", "x")));
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Motion seen", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
    }
}

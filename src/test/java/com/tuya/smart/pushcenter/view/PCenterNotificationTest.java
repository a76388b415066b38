package com.tuya.smart.pushcenter.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tuya.smart.pushcenter.bean.Media;
import com.tuya.smart.pushcenter.meta.CommonMeta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PushMediaType;

@RunWith(RobolectricTestRunner.class)
public class PCenterNotificationTest {

    @Test
    public void aPushWithAMediaTypeNumberPlaysThatTypesSound() {
        Application app = RuntimeEnvironment.getApplication();
        Media media = new Media();
        media.setSound("13");
        CommonMeta meta = new CommonMeta();
        meta.setTitle("Smoke alarm");
        meta.setIntent(new Intent());
        meta.setPlayMedia(media);

        new PCenterNotification().showNotification(app, meta);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(Uri.parse(PushMediaType.ALARM.medialFile), shadowOf(manager).getNotification(100).sound);
    }
}

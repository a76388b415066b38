package com.tuya.smart.push.tuya_push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.push.api.PushService;
import com.tuya.smart.pushcenter.parser.MessageFilter;
import com.tuya.smart.sdk.bean.push.MQCompensationBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import unnamed.AppContextHolder;
import unnamed.AppInitHelper;

@RunWith(RobolectricTestRunner.class)
public class TuyaPushAppTest {

    @Test
    public void onAPhoneWithNoOtherPushTheCloudConnectionBringsPushesShownOnce() {
        AppInitHelper.exitApp();
        MessageFilter.msgList.clear();
        PushService push = AppContextHolder.getService(PushService.class.getName());
        push.start();

        TuyaHomeSdk.getPushInstance().receiveMQPush(new MQCompensationBean(
                "tuya://c?type=common&msgId=mq1&ts=1700000000123&ct=Alarm&cc=Smoke+detected&link=tuyaSmart%3A%2F%2Fhome", "common", 1700000000123L));
        shadowOf(Looper.getMainLooper()).idle();
        push.stop();

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Smoke detected", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
    }
}

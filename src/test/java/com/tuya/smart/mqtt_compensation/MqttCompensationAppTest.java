package com.tuya.smart.mqtt_compensation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.SharedSteps.sendLoginEvent;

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
public class MqttCompensationAppTest {

    @Test
    public void aCloudPushSentBeforePushStartedIsShownOnceTheUserLogsIn() {
        AppInitHelper.exitApp();
        MessageFilter.msgList.clear();
        TuyaHomeSdk.getPushInstance().receiveMQPush(new MQCompensationBean(
                "tuya://c?type=common&msgId=mc1&ts=1600000000500&ct=Alarm&cc=Water+leak&link=tuyaSmart%3A%2F%2Fhome", "common", 1600000000500L));
        PushService push = AppContextHolder.getService(PushService.class.getName());

        push.start();
        sendLoginEvent(true);
        shadowOf(Looper.getMainLooper()).idle();
        sendLoginEvent(false);
        push.stop();

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Water leak", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
    }
}

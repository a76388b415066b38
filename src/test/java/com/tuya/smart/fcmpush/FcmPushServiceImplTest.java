package com.tuya.smart.fcmpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.tuya.smart.api.bean.PushBean;
import com.tuya.smart.push.api.FcmPushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class FcmPushServiceImplTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final FcmPushService fcm = AppContextHolder.getService(FcmPushService.class.getName());

    @Test
    public void aTappedFcmNotificationIsHandedToThePushCenter() {
        assertNull(fcm.parseIntent(new Intent()));
        PushBean bean = fcm.parseIntent(new Intent().putExtra("link", "tuya://c?type=doorbell&msgId=f1&devId=d3"));

        fcm.handlePush(bean);

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("tuyaSmart://camera_action", opened.getStringExtra("url"));
        assertEquals("d3", opened.getBundleExtra("params").getString("devId"));
    }
}

package com.tuya.smart.push.vivo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverImplTest {

    @Test
    public void aTappedVivoNotificationOpensItsDoorbell() {
        Application app = RuntimeEnvironment.getApplication();

        app.sendBroadcast(new Intent("com.vivo.pushclient.action.RECEIVE").setPackage(app.getPackageName())
                .putExtra("skipContent", "tuya://c?type=doorbell&msgId=v1&devId=d7"));
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("tuyaSmart://camera_action", opened.getStringExtra("url"));
        assertEquals("d7", opened.getBundleExtra("params").getString("devId"));
    }
}

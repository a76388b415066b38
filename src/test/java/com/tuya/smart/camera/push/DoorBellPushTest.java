package com.tuya.smart.camera.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.tuya.smart.api.PushCenterService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.pushcenter.parser.MessageFilter;
import com.tuya.smart.pushcenter.utils.PushUtil;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class DoorBellPushTest {

    /** The last call service started, passing by the app's other services. */
    private static Intent callService(Application app) {
        Intent call = null;
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (TuyaCameraService.class.getName().equals(next.getComponent().getClassName())) {
                call = next;
            }
        }
        return call;
    }

    @Test
    public void aRingOfAKnownCameraInTheForegroundStartsTheCallServiceOnItsDoorbellRoute() {
        Application app = RuntimeEnvironment.getApplication();
        PushCenterService pushCenter = AppContextHolder.getService(PushCenterService.class.getName());
        DeviceBean device = new DeviceBean();
        device.devId = "bell1";
        TuyaHomeSdk.getDataInstance().addDeviceBean(device);
        MessageFilter.msgList.clear();
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        try {
            pushCenter.onPostData(PushUtil.parseMessage("tuya://c?type=doorbell&msgId=r1&ts=1700&ct=Ring&devId=bell1"), "mqtt");
            Intent call = callService(app);
            assertEquals("tuyaSmart://camera_door_bell?devId=bell1&msgid=r1&extra_camera_type=doorbell", call.getStringExtra("url"));

            pushCenter.onPostData(PushUtil.parseMessage("tuya://c?type=ac_doorbell&msgId=r2&ts=1700&ct=Ring&devId=bell1"), "mqtt");
            call = callService(app);
            assertEquals("tuyaSmart://camera_action_doorbell?extra_camera_uuid=bell1&doorbell_start_time=1700000", call.getStringExtra("url"));

            pushCenter.onPostData(PushUtil.parseMessage("tuya://c?type=doorbell&msgId=r3&ts=1700&ct=Ring&devId=bell-never-added"), "mqtt");
            assertNull(callService(app));
        } finally {
            screen.pause().stop().destroy();
        }
    }
}

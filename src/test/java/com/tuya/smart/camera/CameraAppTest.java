package com.tuya.smart.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;

import com.tuya.smart.android.camera.api.bean.CameraPushDataBean;
import com.tuya.smart.api.PushCenterService;
import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.camera.blackpanel.activity.CameraPanelActivity;
import com.tuya.smart.camera.blackpanel.activity.CameraPlaybackActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.DeviceEvent;

@RunWith(RobolectricTestRunner.class)
public class CameraAppTest {

    public static class DeviceEvents {
        final List<String> devIds = new ArrayList<>();

        public void onEvent(DeviceEvent event) {
            devIds.add(event.getDevId());
        }
    }

    private static SchemeService scheme() {
        return AppContextHolder.getService(SchemeService.class.getName());
    }

    @Test
    public void cameraActionOfAPanelDeviceAsksForItsPanel() {
        DeviceBean device = new DeviceBean();
        device.devId = "cam9";
        device.uiType = "RN";
        TuyaHomeSdk.getDataInstance().addDeviceBean(device);
        DeviceEvents events = new DeviceEvents();
        TuyaSdk.getEventBus().register(events);

        scheme().openScheme(RuntimeEnvironment.getApplication(), "tuyaSmart://camera_action?devId=cam9&messageType=doorbell", null, -1);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[cam9]", events.devIds.toString());
    }

    @Test
    public void doorbellPushesAreTakenOnlyWhileLoggedIn() {
        PushCenterService pushCenter = AppContextHolder.getService(PushCenterService.class.getName());
        Bundle login = new Bundle();
        login.putBoolean("login", true);
        scheme().navigate("global_user_event", login);
        TuyaHomeSdk.getCameraInstance().onCameraPush(new CameraPushDataBean("cam1", "doorbell", "msg-7", 1700000000L));
        assertTrue(pushCenter.ifMsgExist("msg-7", "1700000000000"));

        scheme().navigate("global_user_event", new Bundle());
        TuyaHomeSdk.getCameraInstance().onCameraPush(new CameraPushDataBean("cam1", "doorbell", "msg-8", 1710000000L));
        assertFalse(pushCenter.ifMsgExist("msg-8", "1710000000000"));
    }

    @Test
    public void clearEventDropsTheKeptEvents() {
        TuyaSdk.getEventBus().postSticky(new DeviceEvent("cam2"));
        scheme().navigate("global_clear_event", new Bundle());
        assertNull(TuyaSdk.getEventBus().getStickyEvent(DeviceEvent.class));
    }

    @Test
    public void aCameraMessageOpensThePlaybackAtItsTimeOrElseTheLivePanel() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        scheme().openScheme(app, "tuyaSmart://cameraPanel?type=ipcroute&devId=cam3&time=1700000000123", null, -1);
        android.content.Intent opened = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(CameraPlaybackActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1700000000, opened.getIntExtra("extra_playback_start_time", 0));

        scheme().openScheme(app, "tuyaSmart://cameraPanel?type=ipcroute&devId=cam3&time=1700000000", null, -1);
        opened = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(CameraPanelActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("cam3", opened.getStringExtra("extra_camera_uuid"));
    }
}

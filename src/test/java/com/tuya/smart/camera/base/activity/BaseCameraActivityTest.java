package com.tuya.smart.camera.base.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BaseCameraActivityTest {

    public static class CameraScreen extends BaseCameraActivity {
    }

    @After
    public void forgetDevices() {
        TuyaHomeSdk.onDestroy();
        TuyaHomeSdk.getUserInstance().removeUser();
    }

    private static ActivityController<CameraScreen> open(String devId) {
        TuyaHomeSdk.getUserInstance().loginSuccess(new User());
        Intent intent = new Intent();
        if (devId != null) {
            intent.putExtra("extra_camera_uuid", devId);
        }
        return Robolectric.buildActivity(CameraScreen.class, intent).setup();
    }

    @Test
    public void cameraScreenNeedsAKnownDevice() {
        TuyaHomeSdk.getUserInstance().loginSuccess(new User());
        assertTrue(open(null).get().isFinishing());
        assertTrue(open("unknown").get().isFinishing());

        DeviceBean camera = new DeviceBean();
        camera.setDevId("cam1");
        TuyaHomeSdk.getDataInstance().addDeviceBean(camera);
        CameraScreen screen = open("cam1").get();
        assertFalse(screen.isFinishing());

        screen.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        ShadowLooper.idleMainLooper();
        AudioManager audio = (AudioManager) screen.getSystemService(Context.AUDIO_SERVICE);
        assertFalse(audio.isSpeakerphoneOn());
        screen.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        ShadowLooper.idleMainLooper();
        assertTrue(audio.isSpeakerphoneOn());
    }
}

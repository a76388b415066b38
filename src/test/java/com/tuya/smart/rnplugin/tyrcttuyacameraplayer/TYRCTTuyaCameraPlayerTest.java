package com.tuya.smart.rnplugin.tyrcttuyacameraplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.react.bridge.Arguments;
import com.tuya.smart.camera.ipccamerasdk.cloud.ITYCloudCamera;
import com.tuya.smart.camera.ipccamerasdk.monitor.Monitor;
import com.tuya.smart.rnplugin.RnPanelHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import unnamed.CameraControl;

@RunWith(RobolectricTestRunner.class)
public class TYRCTTuyaCameraPlayerTest {

    private final RnPanelHost host = new RnPanelHost();

    @After
    public void releaseCameras() {
        CameraControl.getInstance().release();
    }

    @Test
    public void aTapOnTheVideoReachesJs() throws Exception {
        Monitor video = host.view(host.viewManager("camera", "TYRCTTuyaCameraPlayer"), Arguments.createMap());

        video.onSingleTapConfirmed(null);

        assertEquals(List.of("didTapVideoView null"), host.events());
    }

    @Test
    public void theCloudCameraOfTheDevicesPanelDrawsIntoTheView() throws Exception {
        List<Object> drawnInto = new ArrayList<>();
        CameraControl.getInstance().register(Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{ITYCloudCamera.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("generateCloudCameraView")) {
                        drawnInto.add(args[0]);
                    }
                    return null;
                }));
        host.context.onHostResume(Robolectric.buildActivity(Activity.class, new Intent().putExtra("devId", "cam1")).setup().get());

        Monitor video = host.view(host.viewManager("camera", "TYRCTTuyaCameraPlayer"), Arguments.createMap());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, drawnInto.size());
        assertSame(video, drawnInto.get(0));
    }
}

package com.tuya.smart.camera.ipccamerasdk.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.react.bridge.Arguments;
import com.tuya.smart.camera.camerasdk.typlayer.callback.AbsP2pCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationCallBack;
import com.tuya.smart.camera.ipccamerasdk.monitor.Monitor;
import com.tuya.smart.camera.middleware.cloud.TuyaSmartCameraCloud;
import com.tuya.smart.camera.middleware.p2p.TuyaSmartCameraP2PTest;
import com.tuya.smart.camera.nativesdk.CameraDevices;
import com.tuya.smart.rnplugin.RnPanelHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.CameraTaskExecutor;

@RunWith(RobolectricTestRunner.class)
public class TYCloudCameraTest {

    private final List<String> results = new ArrayList<>();

    private final OperationCallBack callBack = new OperationCallBack() {
        @Override
        public void onFailure(int protocol, int errorCode, int avIndex, Object payload) {
            results.add("fail " + avIndex);
        }

        @Override
        public void onSuccess(int protocol, int avIndex, String result, Object payload) {
            results.add("ok");
        }
    };

    @After
    public void tearDown() {
        TuyaSmartCameraCloud.onDestroyTuyaSmartCamera();
        CameraDevices.remove("tuya-ipc-cloud");
    }

    private static void drain() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        CameraTaskExecutor.getInstance().execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void theRnVideoViewOfADevicePanelPlaysTheCloudRecording() throws Exception {
        RnPanelHost host = new RnPanelHost();
        host.context.onHostResume(Robolectric.buildActivity(Activity.class, new Intent().putExtra("devId", "cam1")).setup().get());
        Monitor video = host.view(host.viewManager("camera", "TYRCTTuyaCameraPlayer"), Arguments.createMap());
        shadowOf(Looper.getMainLooper()).idle();
        TYCloudCamera cloud = (TYCloudCamera) TuyaSmartCameraCloud.generateTuyaSmartCameraCloud();
        assertSame(video, cloud.monitorRegistorIOTCListener);

        CameraDevices.add("tuya-ipc-cloud").show(4, 4, TuyaSmartCameraP2PTest.grey(4, 4, 90)).addCloudRecording(1000, 2000);
        List<Long> frames = new ArrayList<>();
        cloud.registorOnP2PCameraListener(new AbsP2pCameraListener() {
            @Override
            public void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height,
                                              int frameRate, int isKeyframe, long timestamp, long progress, long duration, Object camera) {
                frames.add(timestamp);
            }
        });
        cloud.createCloudDevice("cache", "cam1");
        drain();

        cloud.playCloudDataWithStartTime(3000, 4000, false, "r", "c", callBack, callBack);
        cloud.playCloudDataWithStartTime(1500, 2000, false, "r", "c", callBack, callBack);

        assertEquals(List.of("fail -20004", "ok"), results);
        assertEquals(List.of(1500L), frames);
        assertEquals(0, cloud.pausePlayCloudVideo(null));
    }
}

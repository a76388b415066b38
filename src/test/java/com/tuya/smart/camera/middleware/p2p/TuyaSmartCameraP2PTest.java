package com.tuya.smart.camera.middleware.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.SharedSteps.logInWithDevice;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.nativesdk.CameraDevices;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import unnamed.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class TuyaSmartCameraP2PTest {

    static final String SESSION_INIT = "{\"id\":\"p2p-cam1\",\"password\":\"pw\",\"p2pSpecifiedType\":4,"
            + "\"p2pConfig\":{\"initStr\":\"init\",\"p2pKey\":\"key\"}}";

    /** A callback whose results a test waits for, while the main looper runs the cloud's answers. */
    public static final class Result implements OperationDelegateCallBack {
        final BlockingQueue<String> results = new ArrayBlockingQueue<>(8);

        @Override
        public void onSuccess(int sessionId, int requestId, String data) {
            results.add("ok " + data);
        }

        @Override
        public void onFailure(int sessionId, int requestId, int errCode) {
            results.add("fail " + errCode);
        }

        public String await() throws InterruptedException {
            for (int i = 0; i < 200; i++) {
                ShadowLooper.idleMainLooper();
                String result = results.poll(25, TimeUnit.MILLISECONDS);
                if (result != null) {
                    return result;
                }
            }
            return "none";
        }
    }

    public static byte[] grey(int width, int height, int luma) {
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, 0, width * height, (byte) luma);
        Arrays.fill(frame, width * height, frame.length, (byte) 128);
        return frame;
    }

    public static void addCamera(String devId) {
        DeviceBean device = logInWithDevice(devId);
        device.localKey = "local";
        Business.putAnswer("tuya.m.rtc.session.init", SESSION_INIT);
    }

    @Before
    public void setUp() {
        addCamera("cam1");
    }

    @After
    public void tearDown() {
        Business.clearAnswers();
        CameraDevices.remove("p2p-cam1");
        TuyaHomeSdk.getUserInstance().removeUser();
    }

    @Test
    public void connectsPreviewsAndSnapshotsTheCamerasPicture() throws Exception {
        CameraDevices.add("p2p-cam1").show(8, 8, grey(8, 8, 200));
        ITuyaSmartCameraP2P camera = TuyaSmartCameraP2PFactory.createCameraP2P(2, "cam1");

        Result connect = new Result();
        camera.connect("cam1", connect);
        assertTrue(connect.await().startsWith("ok"));

        Result preview = new Result();
        camera.startPreview(4, preview);
        assertTrue(preview.await().startsWith("ok"));

        File dir = new File(AppContextHolder.getContext().getCacheDir(), "shots");
        Result shot = new Result();
        camera.snapshot(dir.getPath() + "/", AppContextHolder.getContext(), ICameraP2P.PLAYMODE.LIVE, shot);
        String path = shot.await().substring(3);
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        assertEquals(8, bitmap.getWidth());
        assertTrue(new File(path).length() > 0);
        camera.destroyP2P();
    }

    @Test
    public void aCameraOutOfReachFailsToConnect() throws Exception {
        ITuyaSmartCameraP2P camera = TuyaSmartCameraP2PFactory.createCameraP2P(2, "cam1");
        Result connect = new Result();
        camera.connect("cam1", connect);
        assertEquals("fail -1", connect.await());
        camera.destroyP2P();
    }

    @Test
    public void aCameraWithCallModesButNoHardwareListStillConnects() throws Exception {
        CameraDevices.add("p2p-cam1");
        Business.putAnswer("tuya.m.rtc.session.init", SESSION_INIT.replace("}}", "},\"audioAttributes\":{\"callMode\":[1]}}"));
        ITuyaSmartCameraP2P camera = TuyaSmartCameraP2PFactory.createCameraP2P(2, "cam1");
        Result connect = new Result();
        camera.connect("cam1", connect);
        assertTrue(connect.await().startsWith("ok"));
        camera.destroyP2P();
    }
}

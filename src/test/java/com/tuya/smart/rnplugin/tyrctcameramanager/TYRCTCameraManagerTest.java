package com.tuya.smart.rnplugin.tyrctcameramanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;

import com.facebook.react.bridge.Callback;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.camera.ipccamerasdk.utils.MqttServiceUtils;
import com.tuya.smart.camera.middleware.p2p.TuyaSmartCameraP2PTest;
import com.tuya.smart.camera.nativesdk.CameraDevices;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.rnplugin.RnPanelHost;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.CameraControl;
import unnamed.CameraEventMessage;

@RunWith(RobolectricTestRunner.class)
public class TYRCTCameraManagerTest {

    private static final String P2P_ID = "p2p-cam1";

    private final RnPanelHost host = new RnPanelHost();
    private final List<String> answers = new CopyOnWriteArrayList<>();
    private ActivityController<Activity> panel;
    private DeviceBean device;

    /** A JS callback: what it is called with lands in answers as "name value". */
    private Callback js(String name) {
        return args -> answers.add(name + (args.length == 0 ? "" : " " + args[0]));
    }

    /** Waits (running the main looper) until JS has heard back n times; the answers so far. */
    private List<String> heard(int n) throws InterruptedException {
        for (int i = 0; i < 200 && answers.size() < n; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return answers;
    }

    /** The RN camera panel of a camera with the given data points, as its screen opens it. */
    private TYRCTCameraManager open(String... codes) throws Exception {
        TuyaSmartCameraP2PTest.addCamera("rncam");
        device = TuyaHomeSdk.getDataInstance().getDeviceBean("rncam");
        device.skills = new HashMap<>(Map.of("p2pType", 4));
        device.timezoneId = "Asia/Tokyo";
        device.uuid = "uuid-rncam";
        Map<String, SchemaBean> schema = new HashMap<>();
        for (int i = 0; i < codes.length; i++) {
            SchemaBean bean = new SchemaBean();
            bean.code = codes[i];
            schema.put(String.valueOf(101 + i), bean);
        }
        ProductBean.SchemaInfo info = new ProductBean.SchemaInfo();
        info.setSchemaMap(schema);
        device.productBean = new ProductBean();
        device.productBean.setSchemaInfo(info);
        Business.putAnswer("tuya.m.rtc.config.get", "{\"id\":\"" + P2P_ID + "\",\"password\":\"pw\",\"vedioClarity\":4}");
        CameraDevices.add(P2P_ID).show(8, 8, TuyaSmartCameraP2PTest.grey(8, 8, 200));
        panel = Robolectric.buildActivity(Activity.class, new Intent().putExtra("devId", "rncam").putExtra("needCamera", true)).setup();
        host.context.onHostResume(panel.get());
        TYRCTCameraManager module = host.module("camera", "TYRCTCameraManager");
        host.context.onHostResume(panel.get());
        ShadowLooper.idleMainLooper();
        return module;
    }

    /** Waits (running the main looper) until JS has been sent n events; the events so far. */
    private List<String> events(int n) throws InterruptedException {
        for (int i = 0; i < 200 && host.events().size() < n; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return host.events();
    }

    /** A camera screen on the app's bus: the camera events it hears. */
    public static class CameraScreen {
        final List<CameraEventMessage> heard = new CopyOnWriteArrayList<>();

        public void onEvent(CameraEventMessage message) {
            heard.add(message);
        }
    }

    private void connectAndPreview(TYRCTCameraManager camera) throws InterruptedException {
        camera.connect(js("connected"), js("not connected"));
        heard(1);
        camera.startPreview(js("previewing"), js("no preview"));
        heard(2);
    }

    @After
    public void tearDown() {
        host.context.onHostDestroy();
        CameraControl.getInstance().release();
        CameraDevices.remove(P2P_ID);
        CameraDevices.remove("tuya-ipc-cloud");
        com.tuya.smart.camera.middleware.cloud.TuyaSmartCameraCloud.onDestroyTuyaSmartCamera();
        Business.clearAnswers();
        TuyaHomeSdk.getUserInstance().removeUser();
    }

    @Test
    public void sessionConnectsReportsItsConfigAndTellsJsWhenItDrops() throws Exception {
        TYRCTCameraManager camera = open();
        camera.obtainCameraConfigInfo(js("config"));
        camera.connect(js("connected"), js("not connected"));
        heard(2);
        camera.isConnected(js("isConnected"));
        CameraScreen screen = new CameraScreen();
        TuyaSdk.getEventBus().register(screen);

        CameraDevices.closeRemote(P2P_ID);
        ShadowLooper.idleMainLooper();
        TuyaSdk.getEventBus().unregister(screen);
        panel.pause().stop();

        assertTrue(answers.get(0), answers.get(0).contains("id=" + P2P_ID) && answers.get(0).contains("vedioClarity=4"));
        assertTrue(answers.get(0), answers.get(0).contains("password=null"));
        assertEquals(List.of("connected TY_SUCCESS", "isConnected true"), answers.subList(1, 3));
        assertEquals(List.of("sessionDidDisconnected null", "enterPhoneBackground {isForeground=false}"), host.events());
        assertEquals("rncam", screen.heard.get(0).getDevId());
    }

    @Test
    public void livePreviewTurnsHdOffMutesTalksAndTurnsTheScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        TYRCTCameraManager camera = open();
        connectAndPreview(camera);
        camera.enableHd(false, js("hd"), js("no hd"));
        heard(3);
        camera.isHDOn(js("isHd"));
        heard(3);
        camera.enableMute(true, js("muted"), js("not muted"));
        camera.isMuting(js("isMuting"));
        camera.startTalk(js("talking"), js("no talk"));
        heard(6);
        camera.isTalkBacking(js("isTalking"));
        camera.setScreenOrientation(1);

        assertEquals(List.of("connected TY_SUCCESS", "previewing TY_SUCCESS", "hd TY_SUCCESS", "muted TY_SUCCESS",
                "isMuting true", "talking TY_SUCCESS", "isTalking true"), answers);
        assertEquals(2, CameraDevices.get(P2P_ID).clarity);
        assertTrue(host.events().contains("hd_status {hdStatus=false}"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, panel.get().getRequestedOrientation());
    }

    @Test
    public void snapshotAndRecordingWriteThePicture() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TYRCTCameraManager camera = open();
        connectAndPreview(camera);
        camera.snapShoot(js("shot"), js("no shot"));
        heard(3);
        camera.startRecord(js("recording"), js("no recording"));
        heard(4);
        camera.isRecording(js("isRecording"));
        camera.stopRecord(js("recorded"), js("not recorded"));
        heard(6);

        assertEquals(answers.toString(), 6, answers.size());
        String shot = answers.get(2).substring("shot ".length());
        assertEquals(8, BitmapFactory.decodeFile(shot).getWidth());
        assertEquals("isRecording true", answers.get(4));
        assertTrue(answers.toString(), new File(answers.get(5).substring("recorded ".length())).length() > 0);
    }

    @Test
    public void sdCardDaysAndPiecesAreListedAndPlayed() throws Exception {
        TYRCTCameraManager camera = open();
        // 2024-03-05 10:00 and 11:00 UTC, and a piece on the 12th
        CameraDevices.add(P2P_ID).addRecording(1709632800L, 1709633400L).addRecording(1709636400L, 1709637000L)
                .addRecording(1710237600L, 1710238200L);
        camera.connect(js("connected"), js("not connected"));
        heard(1);
        camera.getBackDataByMonth(2024, 3, js("days"), js("no days"));
        camera.requestPlaybackTimeSliceDataByDay(2024, 3, 5, js("pieces"));
        heard(3);
        camera.playbackStart("1709636400", "1709637000", "1709636500", js("playing"), js("not playing"));
        heard(4);
        camera.isPlaybackStarting(js("isPlaying"));

        assertEquals("days [\"12\",\"05\"]", answers.get(1));
        String pieces = answers.get(2);
        assertTrue(pieces, pieces.contains("\"startTime\":1.7096328E9") && pieces.contains("\"endTime\":1.709637E9"));
        assertEquals(pieces, 2, pieces.split("\"startTime\"").length - 1);
        assertEquals(List.of("playing TY_SUCCESS", "isPlaying true"), answers.subList(3, 5));
    }

    @Test
    public void cloudRecordingPlaysPausesAndReportsItsTime() throws Exception {
        TYRCTCameraManager camera = open();
        host.view(host.viewManager("camera", "TYRCTTuyaCameraPlayer"), com.facebook.react.bridge.Arguments.createMap());
        ShadowLooper.idleMainLooper();
        CameraDevices.add("tuya-ipc-cloud").show(4, 4, TuyaSmartCameraP2PTest.grey(4, 4, 90)).addCloudRecording(1000, 2000);
        camera.createDevice("key", "1.0");
        Thread.sleep(200);
        camera.cloudPlaybackStart("3000", "4000", false, "r", "c", js("playing"), js("not playing"));
        camera.cloudPlaybackStart("1500", "2000", false, "r", "c", js("playing"), js("not playing"));
        heard(2);
        camera.cloudPlaybackPause(js("paused"), js("not paused"));
        camera.getCloudRequestInfo(js("request"));
        heard(4);

        assertEquals("not playing " + com.tuya.smart.camera.camerasdk.TuyaCameraSDK.kTuyaErrCode_CloudVideoInterrupted, answers.get(0));
        assertEquals(List.of("playing ", "paused TY_SUCCESS"), answers.subList(1, 3));
        assertTrue(answers.get(3), answers.get(3).contains("uuid=uuid-rncam"));
        assertEquals("video_timestamp {timestamp=1500}", events(1).get(0));
    }

    @Test
    public void cameraOnItsOwnHotspotIsSentTheTimeWhenConnecting() throws Exception {
        TYRCTCameraManager camera = open("ipc_ap_mode", "ipc_ap_sync_time");
        device.getDps().put("101", "{\"is_ap\":1}");
        device.isLocalOnline = true;
        long now = System.currentTimeMillis() / 1000;
        com.tuya.smart.android.camera.api.ITuyaHomeCamera mqtt = MqttServiceUtils.homeCamera;
        MqttServiceUtils.homeCamera = null; // no MQTT channel
        try {
            camera.connect(js("connected"), js("not connected"));
        } finally {
            MqttServiceUtils.homeCamera = mqtt;
        }

        long sent = Long.parseLong(String.valueOf(device.getDps().get("102")));
        assertTrue(sent + " vs " + now, sent >= now && sent <= now + 5);
    }

    @Test
    public void ptzTurnsTheCameraUntilReleased() throws Exception {
        TYRCTCameraManager camera = open("ptz_control", "ptz_stop");

        camera.startPtzLeft();
        Object turning = device.getDps().get("101");
        camera.stopPtz();

        assertEquals("6", turning);
        assertEquals(true, device.getDps().get("102"));
    }

    @Test
    public void navigationOpensTheCamerasPages() throws Exception {
        TYRCTCameraManager camera = open();

        camera.gotoCameraPanelMore();
        Intent more = shadowOf(panel.get()).getNextStartedActivity();
        camera.alarm();
        Intent alarm = shadowOf(panel.get()).getNextStartedActivity();
        camera.gotoPhotoLibrary();
        Intent album = shadowOf(panel.get()).getNextStartedActivity();
        camera.gotoCameraMessageCenterPanel();
        Intent messages = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        com.facebook.react.bridge.WritableMap media = com.facebook.react.bridge.Arguments.createMap();
        media.putString("type", "0");
        media.putString("mediaUrl", "https://media.example/clip.mp4");
        media.putString("msgTime", "1709632800");
        camera.gotoMediaPlayer(media);
        Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        camera.gotoMultiCameraPanel();
        Intent multi = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        host.context.onActivityResult(panel.get(), 1101, Activity.RESULT_OK, null);

        assertEquals("com.tuya.smart.ipc.panelmore.activity.CameraSettingActivity", more.getComponent().getClassName());
        assertEquals("rncam", more.getStringExtra("extra_camera_uuid"));
        assertEquals("com.tuya.smart.ipc.panelmore.activity.CameraMotionMonitorActivity", alarm.getComponent().getClassName());
        assertEquals("com.tuya.smart.ipc.localphotovideo.activity.LocalPhotoOrVideoActivity", album.getComponent().getClassName());
        assertEquals("com.tuya.smart.ipc.messagecenter.activity.IPCCameraMessageCenterActivity", messages.getComponent().getClassName());
        assertEquals("com.tuya.smart.ipc.messagecenter.activity.CameraVideoActivity", video.getComponent().getClassName());
        assertEquals("https://media.example/clip.mp4", video.getStringExtra("message_media_url"));
        assertEquals(1709632800L, video.getLongExtra("message_media_date", 0));
        assertEquals("com.tuya.smart.ipc.camera.multipanel.activity.CameraMultiPageActivity", multi.getComponent().getClassName());
        assertEquals(List.of("backFromActivityBrowser null"), host.events());
    }

    @Test
    public void deviceInfoGivesTimeZoneNameAndCapabilities() throws Exception {
        TYRCTCameraManager camera = open();
        unnamed.DeviceConfigReader config = new unnamed.DeviceConfigReader(panel.get(), "rncam");
        config.putInt("hardwareCapability_count", 1);
        config.putInt("hardwareCapability", 2);

        camera.getIpcTimeZoneId(js("zone"));
        camera.updateName("Hall camera", js("renamed"), js("not renamed"));
        camera.isSupportedTalk(js("talk"));
        camera.isSupportedSound(js("sound"));
        camera.obtainWifiSignal(js("wifi"));
        heard(5);
        camera.isSupportedCloudStorage(js("cloud"));
        device.skills.put("cloudStorage", 1);
        camera.isSupportedCloudStorage(js("cloud"));

        assertEquals(List.of("zone Asia/Tokyo", "renamed", "talk true", "sound false", "wifi 0", "cloud false", "cloud true"), answers);
        assertEquals("Hall camera", device.getName());
    }

    @Test
    public void aModuleSetUpBeforeItsScreenResumesReadsThatCamerasSettings() throws Exception {
        TuyaSmartCameraP2PTest.addCamera("rncam");
        TuyaHomeSdk.getDataInstance().getDeviceBean("rncam").skills = new HashMap<>(Map.of("p2pType", 4));
        panel = Robolectric.buildActivity(Activity.class, new Intent().putExtra("devId", "rncam").putExtra("needCamera", true)).setup();
        new unnamed.DeviceConfigReader(panel.get(), "rncam").putInt("hardwareCapability_count", 2);
        TYRCTCameraManager camera = host.module("camera", "TYRCTCameraManager");
        host.context.onHostResume(panel.get());

        camera.isSupportedTalk(js("talk"));

        assertEquals(List.of("talk true"), answers);
    }
}

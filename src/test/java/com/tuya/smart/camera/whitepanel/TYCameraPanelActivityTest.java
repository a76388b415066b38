package com.tuya.smart.camera.whitepanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.SharedSteps.await;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.camera.middleware.p2p.TuyaSmartCameraP2PTest;
import com.tuya.smart.camera.nativesdk.CameraDevices;
import com.tuya.smart.camera.whitepanel.activity.CameraSelectBellTypeActivity;
import com.tuya.smart.camera.whitepanel.activity.TYCameraPanelActivity;
import com.tuya.smart.camera.whitepanel.widget.TYControlBoardLayout;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppContextHolder;
import unnamed.CachePaths;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class TYCameraPanelActivityTest {

    private ActivityController<TYCameraPanelActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().destroy();
        }
        CameraDevices.remove("p2p-cam1");
        TuyaHomeSdk.getUserInstance().removeUser();
    }

    private static void addSchema(DeviceBean device, String... codes) {
        Map<String, SchemaBean> schema = new HashMap<>();
        for (int i = 0; i < codes.length; i++) {
            SchemaBean bean = new SchemaBean();
            bean.code = codes[i];
            schema.put(String.valueOf(100 + i), bean);
        }
        ProductBean.SchemaInfo info = new ProductBean.SchemaInfo();
        info.setSchemaMap(schema);
        ProductBean product = new ProductBean();
        product.setSchemaInfo(info);
        device.productBean = product;
    }

    private TYCameraPanelActivity openPanel() {
        TuyaSmartCameraP2PTest.addCamera("cam1");
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean("cam1");
        device.name = "Porch";
        device.isOnline = true;
        device.skills = new HashMap<>(Map.of("p2pType", 4));
        addSchema(device, "ptz_control", "ptz_stop");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeService scheme = AppContextHolder.getService(SchemeService.class.getName());
        scheme.openScheme(home, "tuyaSmart://camera_panel?extra_camera_uuid=cam1", null, 0);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(TYCameraPanelActivity.class.getName(), started.getComponent().getClassName());
        controller = Robolectric.buildActivity(TYCameraPanelActivity.class, started).setup();
        return controller.get();
    }

    @Test
    public void thePanelPlaysTheCameraLiveAndSavesASnapshot() throws Exception {
        CameraDevices.add("p2p-cam1").show(8, 8, TuyaSmartCameraP2PTest.grey(8, 8, 120));
        TYCameraPanelActivity panel = openPanel();
        View loading = panel.findViewById(R.id.lv_video_loading);
        await(() -> loading.getVisibility() == View.GONE);
        assertEquals("HD", ((TextView) panel.findViewById(R.id.tv_quality)).getText().toString());

        panel.findViewById(R.id.tv_quality).performClick();
        await(() -> "SD".contentEquals(((TextView) panel.findViewById(R.id.tv_quality)).getText()));
        assertEquals(2, CameraDevices.get("p2p-cam1").clarity);

        ((TYControlBoardLayout) panel.findViewById(R.id.rl_panel)).onPanelItemClick("snapshot");
        File[] shots = new File(CachePaths.getSnapshotPath("cam1")).listFiles();
        assertEquals(1, shots.length);
        assertTrue(shots[0].length() > 0);
    }

    /** A camera with a ten-minute SD card recording at nine today, its panel open and its live preview loaded. */
    private TYCameraPanelActivity openPanelWithARecordingToday() throws Exception {
        java.util.Calendar today = java.util.Calendar.getInstance();
        today.set(java.util.Calendar.HOUR_OF_DAY, 9);
        long nine = today.getTimeInMillis() / 1000;
        CameraDevices.add("p2p-cam1").show(8, 8, TuyaSmartCameraP2PTest.grey(8, 8, 60)).addRecording(nine, nine + 600);
        TYCameraPanelActivity panel = openPanel();
        View loading = panel.findViewById(R.id.lv_video_loading);
        await(() -> loading.getVisibility() == View.GONE);
        return panel;
    }

    @Test
    public void playbackShowsTheDaysSdCardRecordingsOrSaysThereAreNone() throws Exception {
        TYCameraPanelActivity panel = openPanelWithARecordingToday();
        View loading = panel.findViewById(R.id.lv_video_loading);

        TYControlBoardLayout board = panel.findViewById(R.id.rl_panel);
        board.onPanelItemClick("playback");
        View play = panel.findViewById(R.id.iv_camera_play_screen);
        await(() -> play.isSelected());
        assertEquals(View.VISIBLE, play.getVisibility());

        play.performClick();
        await(() -> !play.isSelected());

        CameraDevices.get("p2p-cam1").recordings.clear();
        board.onPanelItemClick("playback");
        board.onPanelItemClick("playback");
        await(() -> loading.getVisibility() == View.VISIBLE);
    }

    @Test
    public void playbackThatOpensWhileTurnedComesBackUpright() throws Exception {
        TYCameraPanelActivity panel = openPanelWithARecordingToday();

        ((TYControlBoardLayout) panel.findViewById(R.id.rl_panel)).onPanelItemClick("playback");
        Configuration turned = new Configuration(panel.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(turned);
        View play = panel.findViewById(R.id.iv_camera_play_screen);
        await(() -> play.isSelected());

        Configuration upright = new Configuration(turned);
        upright.orientation = Configuration.ORIENTATION_PORTRAIT;
        controller.configurationChange(upright);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.action_bar_layout).getVisibility());
    }

    @Test
    public void soundTurnsOnAndOffFromThePreviewsMuteAndFromFullScreen() throws Exception {
        CameraDevices.add("p2p-cam1").show(8, 8, TuyaSmartCameraP2PTest.grey(8, 8, 120));
        new unnamed.DeviceConfigReader(AppContextHolder.getAppContext(), "cam1").putInt("hardwareCapability_count", 2);
        TYCameraPanelActivity panel = openPanel();
        View mute = panel.findViewById(R.id.iv_mute);
        await(() -> mute.getVisibility() == View.VISIBLE);

        mute.performClick();
        await(() -> mute.isSelected());

        Configuration landscape = new Configuration(panel.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        View fullMute = panel.findViewById(R.id.iv_camera_mute_preview_screen);
        assertEquals(View.VISIBLE, fullMute.getVisibility());
        fullMute.performClick();
        await(() -> !fullMute.isSelected());
    }

    @Test
    public void theChimeEntryShowsTheCamerasChimeAndSendsTheNewOneWithItsRunTime() {
        CameraDevices.add("p2p-cam1");
        TYCameraPanelActivity panel = openPanel();
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean("cam1");
        addSchema(device, "chime_settings", "chime_time");
        device.dps.put("100", "1");
        device.dps.put("101", 9);
        ((TYControlBoardLayout) panel.findViewById(R.id.rl_panel)).onPanelItemClick("bell");
        Intent chime = shadowOf(panel).getNextStartedActivity();
        CameraSelectBellTypeActivity select = Robolectric.buildActivity(CameraSelectBellTypeActivity.class, chime).setup().get();
        assertTrue(((CheckBox) select.findViewById(R.id.cb_digital)).isChecked());
        assertEquals(View.GONE, select.findViewById(R.id.rl_chime_run_time).getVisibility());

        select.findViewById(R.id.machanical_layout).performClick();
        assertEquals(View.VISIBLE, select.findViewById(R.id.rl_chime_run_time).getVisibility());
        select.findViewById(R.id.iv_add_time).performClick();
        select.findViewById(R.id.iv_add_time).performClick();
        select.findViewById(R.id.bt_chime_finish).performClick();
        assertEquals("0", device.dps.get("100"));
        assertEquals(10, device.dps.get("101"));
        assertTrue(select.isFinishing());
    }
}

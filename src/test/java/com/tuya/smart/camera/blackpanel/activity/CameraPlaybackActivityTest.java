package com.tuya.smart.camera.blackpanel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.SharedSteps.await;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.camera.middleware.p2p.TuyaSmartCameraP2PTest;
import com.tuya.smart.camera.nativesdk.CameraDevices;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class CameraPlaybackActivityTest {

    private ActivityController<CameraPlaybackActivity> controller;

    @After
    public void tearDown() {
        CameraPanelActivityTest.closePanel(controller);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return view.getVisibility() == View.VISIBLE && text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void playbackPlaysTheDaysSdRecordingsAndHasNoneOnceTheDayIsDeleted() throws Exception {
        CameraPanelActivityTest.camera("cam1", new Object[][]{{"sd_status", "1"}});
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 9);
        long nine = today.getTimeInMillis() / 1000;
        CameraDevices.add("p2p-cam1").show(8, 8, TuyaSmartCameraP2PTest.grey(8, 8, 90)).addRecording(nine, nine + 600);
        Intent started = CameraPanelActivityTest.route("tuyaSmart://camera_playback_panel?extra_camera_uuid=cam1");
        assertEquals(CameraPlaybackActivity.class.getName(), started.getComponent().getClassName());
        controller = Robolectric.buildActivity(CameraPlaybackActivity.class, started).setup();
        CameraPlaybackActivity playback = controller.get();
        View snapshot = playback.findViewById(R.id.iv_cloud_snapshot);
        await(snapshot::isEnabled);
        View loading = playback.findViewById(R.id.camera_loading_img);
        String none = playback.getString(R.string.ipc_playback_no_records_today);
        assertTrue(!shows(loading, none));

        playback.onCameraVideoControllerChildClick(R.id.iv_cloud_delete);
        await(() -> shows(loading, none));
        assertTrue(CameraDevices.get("p2p-cam1").recordings.isEmpty());
    }

    @Test
    public void aCameraWithoutAnSdCardShowsTheNoCardPage() {
        CameraPanelActivityTest.camera("cam1", new Object[][]{{"sd_status", "5"}});
        CameraDevices.add("p2p-cam1").show(8, 8, TuyaSmartCameraP2PTest.grey(8, 8, 90));
        controller = Robolectric.buildActivity(CameraPlaybackActivity.class,
                CameraPanelActivityTest.route("tuyaSmart://camera_playback_panel?extra_camera_uuid=cam1")).setup();
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.playback_no_sdcard).getVisibility());
        assertTrue(!controller.get().findViewById(R.id.dtv_month).isEnabled());
    }

    @Test
    public void tappingWakeUpConnectsAgain() throws Exception {
        CameraPanelActivityTest.camera("cam1", new Object[][]{{"sd_status", "1"}});
        CameraDevices.add("p2p-cam1").show(8, 8, TuyaSmartCameraP2PTest.grey(8, 8, 90));
        controller = Robolectric.buildActivity(CameraPlaybackActivity.class,
                CameraPanelActivityTest.route("tuyaSmart://camera_playback_panel?extra_camera_uuid=cam1")).setup();
        CameraPlaybackActivity playback = controller.get();
        View loading = playback.findViewById(R.id.camera_loading_img);
        String none = playback.getString(R.string.ipc_playback_no_records_today);
        await(() -> shows(loading, none));
        playback.showPlaybackSize(0, R.string.ipc_panel_privacy_on);
        assertTrue(!shows(loading, none));

        playback.findViewById(R.id.tv_wake_up).performClick();
        await(() -> shows(loading, none));
    }
}

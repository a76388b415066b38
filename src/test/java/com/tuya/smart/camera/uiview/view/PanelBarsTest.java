package com.tuya.smart.camera.uiview.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.camera.uiview.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import unnamed.CameraConfig;

@RunWith(RobolectricTestRunner.class)
public class PanelBarsTest {

    @Test
    public void playbackBarReportsTapsAndShowsRecording() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(CameraConfig.getTheme());
        CameraCloudVideoController controller = new CameraCloudVideoController(activity);
        List<Integer> taps = new ArrayList<>();
        controller.setOnChildClickListener(taps::add);

        controller.getChildView(R.id.iv_cloud_snapshot).performClick();
        controller.setChildEnabled(false, R.id.iv_cloud_download);
        assertEquals(List.of(R.id.iv_cloud_snapshot), taps);
        assertFalse(controller.getChildView(R.id.iv_cloud_download).isEnabled());

        ImageView record = (ImageView) controller.getChildView(R.id.iv_cloud_record);
        controller.recordState(true);
        assertEquals(R.drawable.camera_recording, Shadows.shadowOf(record.getDrawable()).getCreatedFromResId());
        controller.recordState(false);
        assertEquals(R.drawable.camera_record_video, Shadows.shadowOf(record.getDrawable()).getCreatedFromResId());

        CameraFullToolBar toolBar = new CameraFullToolBar(activity);
        toolBar.showMuteLoading(true);
        assertEquals(View.GONE, toolBar.getChildView(R.id.camera_full_mute).getVisibility());
        assertEquals(View.VISIBLE, toolBar.getChildView(R.id.progressBar).getVisibility());
    }

    @Test
    public void recordingHidesTheBadgesAndDisablesTheOtherButtons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(CameraConfig.getTheme());
        CameraControllerToolBar bar = new CameraControllerToolBar(activity);
        bar.isSupportTemperature(true);
        bar.showTemperature("21");
        bar.startRecordRefresh();
        TextView temperature = bar.findViewById(R.id.tv_temperature);
        assertEquals(View.GONE, temperature.getVisibility());
        assertEquals("00:00:00", ((TextView) bar.findViewById(R.id.tv_record_time)).getText().toString());
        bar.stopRecordRefresh();
        assertEquals(View.VISIBLE, temperature.getVisibility());
        assertEquals(View.GONE, bar.findViewById(R.id.tv_humidity).getVisibility());

        CameraFullScreenOperateLayout buttons = new CameraFullScreenOperateLayout(activity);
        buttons.otherControllerEnableByRecordState(false);
        assertFalse(buttons.getChildView(R.id.camera_full_talk_btn).isEnabled());
        assertTrue(buttons.getChildView(R.id.camera_full_record_btn).isEnabled());
    }
}

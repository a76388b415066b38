package com.tuya.smart.camera.uiview.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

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
public class CameraCloudVideoControllerTest {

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
}

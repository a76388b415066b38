package com.tuya.smart.ipc.presetpoint;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.SharedSteps.logInWithDevice;
import static unnamed.SharedSteps.openRoute;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.presetpoint.activity.CameraPresetPointActivity;
import com.tuya.smart.ipc.presetpoint.activity.CameraPresetPointPreviewActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class PresetPointAppTest {

    private DeviceBean camera;

    @Before
    public void setUp() {
        camera = logInWithDevice("ptz1");
        camera.setName("Yard");
        Map<String, Object> codes = new HashMap<>();
        codes.put("ptz_control", "0");
        codes.put("ptz_directions", "lr");
        camera.setDpCodes(codes);
    }

    @After
    public void tearDown() {
        Business.clearAnswers();
        TuyaHomeSdk.getUserInstance().removeUser();
    }

    private CameraPresetPointPreviewActivity openPoint() {
        Business.putAnswer("ipc.preset.point.list", "[\"Gate\",\"Garage\"]");
        CameraPresetPointActivity points = openRoute("tuyaSmart://camera_preset_point?extra_camera_uuid=ptz1", CameraPresetPointActivity.class);
        RecyclerView list = points.findViewById(R.id.rv_preset_point_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Point Garage", ((TextView) list.getChildAt(1)).getText().toString());

        list.getChildAt(1).performClick();
        Intent preview = shadowOf(points).getNextStartedActivity();
        return Robolectric.buildActivity(CameraPresetPointPreviewActivity.class, preview).setup().get();
    }

    @Test
    public void aPickedPointIsPreviewedAndTheCameraTurnsToIt() {
        CameraPresetPointPreviewActivity preview = openPoint();

        assertEquals("Garage", camera.getDps().get("ptz_preset_goto"));
        assertEquals(View.GONE, preview.findViewById(R.id.cloud_platform_control).getVisibility());
    }

    @Test
    public void thePadTurnsTheCameraOnlyAlongTheAxisItHas() {
        CameraPresetPointPreviewActivity preview = openPoint();
        View pad = preview.findViewById(R.id.ptz_control);
        pad.layout(0, 0, 200, 200);
        long now = SystemClock.uptimeMillis();

        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 100, 0));
        assertEquals("6", camera.getDps().get("ptz_control"));
        camera.getDps().remove("ptz_control");
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 10, 0));

        assertEquals(null, camera.getDps().get("ptz_control"));
        assertEquals(true, camera.getDps().get("ptz_stop"));
    }
}

package com.tuya.smart.camera.middleware.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.tuya.smart.camera.ipccamerasdk.monitor.Monitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TuyaCameraViewTest {

    private static MotionEvent event(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    @Test
    public void videoViewReportsTapsAndPinchZoom() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TuyaCameraView cameraView = new TuyaCameraView(activity);
        List<String> events = new ArrayList<>();
        cameraView.setViewCallback(new AbsVideoViewCallback() {
            @Override
            public void onCreated(Object videoView) {
                events.add("created " + videoView.getClass().getSimpleName());
            }

            @Override
            public void videoViewClick() {
                events.add("click");
            }
        });
        cameraView.createVideoView(2);
        cameraView.setZoomListener(level -> events.add("zoom " + level));
        View video = (View) cameraView.createdView();
        assertTrue(video instanceof Monitor);

        Monitor monitor = (Monitor) video;
        monitor.onTouch(video, event(MotionEvent.ACTION_DOWN, 100, 100));
        monitor.onTouch(video, event(MotionEvent.ACTION_UP, 100, 100));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

        monitor.onTouch(video, event(MotionEvent.ACTION_DOWN, 100, 100));
        monitor.onTouch(video, event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100));
        monitor.onTouch(video, event(MotionEvent.ACTION_MOVE, 100, 100, 300, 100));
        monitor.onTouch(video, event(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 300, 100));

        assertEquals(List.of("created Monitor", "click", "zoom 2"), events);
    }
}

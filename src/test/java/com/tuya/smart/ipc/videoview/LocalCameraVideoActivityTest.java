package com.tuya.smart.ipc.videoview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.ipc.videoview.activity.LocalCameraVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import unnamed.AppContextHolder;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class LocalCameraVideoActivityTest {

    private static final String CLIP = "file:///sdcard/Camera/dev1/clip.mp4";

    private LocalCameraVideoActivity openByRoute(String query) {
        Application app = RuntimeEnvironment.getApplication();
        SchemeService scheme = AppContextHolder.getService(SchemeService.class.getName());
        scheme.openScheme(app, "tuyaSmart://camera_video_view?message_media_url=" + Uri.encode(CLIP) + query, null, 0);
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(LocalCameraVideoActivity.class, started).setup().get();
    }

    @Test
    public void theVideoRouteOpensThePlayerOnTheClip() {
        LocalCameraVideoActivity screen = openByRoute("");

        assertEquals(View.VISIBLE, screen.findViewById(R.id.mg_video_view).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mg_video_controller).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.video_progress_bar).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.iv_pic).getVisibility());
        assertEquals("00:00/00:00", ((TextView) screen.findViewById(R.id.camera_video_time)).getText().toString());
    }

    @Test
    public void aPictureIsShownWithoutThePlayer() {
        LocalCameraVideoActivity screen = openByRoute("&message_media_type=PIC");

        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_pic).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.mg_video_view).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.mg_video_controller).getVisibility());
    }

    @Test
    public void tappingTheVideoAreaClosesTheScreen() {
        LocalCameraVideoActivity screen = openByRoute("");

        screen.findViewById(R.id.fl_camera_video).performClick();

        assertTrue(screen.isFinishing());
    }
}

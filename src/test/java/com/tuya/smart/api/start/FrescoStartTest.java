package com.tuya.smart.api.start;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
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
public class FrescoStartTest {

    @Test
    public void aScreenWithADraweeViewOpensFromTheStart() {
        Application app = RuntimeEnvironment.getApplication();
        // Another test of the run may have started Fresco: the app's own start must do it
        Fresco.shutDown();
        app.onCreate();

        SchemeService scheme = AppContextHolder.getService(SchemeService.class.getName());
        scheme.openScheme(app, "tuyaSmart://camera_video_view?message_media_type=PIC&message_media_url="
                + Uri.encode("file:///sdcard/pic.jpg"), null, 0);
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        LocalCameraVideoActivity screen = Robolectric.buildActivity(LocalCameraVideoActivity.class, started).setup().get();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_pic).getVisibility());
    }
}

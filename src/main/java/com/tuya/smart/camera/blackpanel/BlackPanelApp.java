/*
 * Routes two path strings to activities, passing the bundle and request code on. "camera_panel_2"
 * opens CameraPanelActivity and "camera_playback_panel" opens CameraPlaybackActivity. Any other
 * path is ignored and nothing starts.
 */
package com.tuya.smart.camera.blackpanel;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.camera.blackpanel.activity.CameraPanelActivity;
import com.tuya.smart.camera.blackpanel.activity.CameraPlaybackActivity;

import unnamed.ActivityLauncher;
import unnamed.BaseModuleApp;

public class BlackPanelApp extends BaseModuleApp {
    @Override
    public void route(Context context, String path, Bundle bundle, int requestCode) {
        if (TextUtils.equals(path, "camera_panel_2")) {
            ActivityLauncher.startActivity(context, bundle, requestCode, CameraPanelActivity.class);
        } else if (TextUtils.equals(path, "camera_playback_panel")) {
            ActivityLauncher.startActivity(context, bundle, requestCode, CameraPlaybackActivity.class);
        }
    }
}

/*
 * Routes requests to the local photo and video screen. When the route equals
 * camera_local_video_photo, it starts LocalPhotoOrVideoActivity with the given bundle and request
 * code. A null route or any other name is ignored.
 */
package com.tuya.smart.ipc.localphotovideo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.ipc.localphotovideo.activity.LocalPhotoOrVideoActivity;

import unnamed.BaseModuleApp;
import unnamed.ActivityLauncher;

public class LocalPhotoVideoApp extends BaseModuleApp {
    @Override
    public void route(Context context, String router, Bundle bundle, int requestCode) {
        if (TextUtils.equals(router, "camera_local_video_photo")) {
            ActivityLauncher.startActivity(context, bundle, requestCode , LocalPhotoOrVideoActivity.class);
        }
    }
}

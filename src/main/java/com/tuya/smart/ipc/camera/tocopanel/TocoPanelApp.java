/*
 * Module entry that launches the TOCO camera panel activity for the "toco_camera_panel" route,
 * passing the bundle and request code through. Any other target does nothing.
 */
package com.tuya.smart.ipc.camera.tocopanel;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.ipc.camera.tocopanel.activity.TOCOCameraPanelActivity;

import unnamed.ActivityLauncher;
import unnamed.BaseModuleApp;

public class TocoPanelApp extends BaseModuleApp {
    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        if (TextUtils.equals("toco_camera_panel", target)) {
            ActivityLauncher.startActivity(context, bundle, requestCode, TOCOCameraPanelActivity.class);
        }
    }
}

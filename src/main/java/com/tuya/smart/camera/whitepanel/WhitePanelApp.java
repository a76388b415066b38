/*
 * Routes the "camera_panel" url to TYCameraPanelActivity with the given extras and request code;
 * any other url, or null, which TextUtils.equals accepts, is ignored.
 */
package com.tuya.smart.camera.whitepanel;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.camera.whitepanel.activity.TYCameraPanelActivity;

import unnamed.ActivityLauncher;
import unnamed.BaseModuleApp;

public class WhitePanelApp extends BaseModuleApp {
    public WhitePanelApp() {
    }

    @Override
    public void route(Context context, String url, Bundle extras, int requestCode) {
        if (TextUtils.equals(url, "camera_panel")) {
            ActivityLauncher.startActivity(context, extras, requestCode, TYCameraPanelActivity.class);
        }
    }
}

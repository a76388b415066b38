/*
 * Routes one of four module path strings to a camera settings screen. It launches the matching
 * activity through ActivityLauncher with the caller's bundle and request code.
 */
package com.tuya.smart.ipc.panelmore;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.ipc.panelmore.activity.CameraInfoActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraMotionMonitorActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSettingActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraTimeZoneSelectActivity;

import unnamed.ActivityLauncher;
import unnamed.BaseModuleApp;

public class PanelMoreApp extends BaseModuleApp {

    @Override
    public void route(Context ctx, String path, Bundle bundle, int code) {
        if (TextUtils.equals(path, "camera_panel_more")) {
            ActivityLauncher.launch(ctx, bundle, code, CameraSettingActivity.class);
        } else if (TextUtils.equals(path, "camera_motion_monitor")) {
            ActivityLauncher.launch(ctx, bundle, code, CameraMotionMonitorActivity.class);
        } else if (TextUtils.equals(path, "camera_panel_info")) {
            ActivityLauncher.launch(ctx, bundle, code, CameraInfoActivity.class);
        } else if (TextUtils.equals(path, "camera_time_zone_select")) {
            ActivityLauncher.launch(ctx, bundle, code, CameraTimeZoneSelectActivity.class);
        }
    }
}

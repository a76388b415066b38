/*
 * Routes two component names to settings screens through ActivityLauncher, passing the bundle and
 * request code along: camera_old_motion_monitor opens MotionMonitorActivity and
 * camera_old_panel_more opens CameraSettingActivity.
 */
package com.tuya.smart.ipc.old.panelmore;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.ipc.old.panelmore.activity.CameraSettingActivity;
import com.tuya.smart.ipc.old.panelmore.activity.MotionMonitorActivity;

import unnamed.ActivityLauncher;
import unnamed.BaseModuleApp;

public class OldPanelMoreApp extends BaseModuleApp {

    @Override
    public void route(Context context, String cmp, Bundle bundle, int requestCode) {
        // Any other name is ignored with no launch and no error. TextUtils.equals also treats a
        // null name as no match.
        if (TextUtils.equals(cmp, "camera_old_motion_monitor")) {
            ActivityLauncher.launch(context, bundle, requestCode, MotionMonitorActivity.class);
        } else if (TextUtils.equals(cmp, "camera_old_panel_more")) {
            ActivityLauncher.launch(context, bundle, requestCode, CameraSettingActivity.class);
        }
    }

}

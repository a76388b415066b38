/*
 * Module entry point that opens CameraPresetPointActivity for the action "camera_preset_point",
 * passing the caller's bundle and flags through ActivityLauncher; any other action string does
 * nothing.
 */
package com.tuya.smart.ipc.presetpoint;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.ipc.presetpoint.activity.CameraPresetPointActivity;

import unnamed.ActivityLauncher;
import unnamed.BaseModuleApp;

public class PresetPointApp extends BaseModuleApp {

    @Override
    public void route(Context context, String action, Bundle bundle, int flags) {
        if (TextUtils.equals(action, "camera_preset_point")) {
            ActivityLauncher.startActivity(context, bundle, flags, CameraPresetPointActivity.class);
        }
    }
}

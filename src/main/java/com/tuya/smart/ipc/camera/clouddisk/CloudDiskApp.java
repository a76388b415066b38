/*
 * Routes only the target camera_cloud_disk to CameraCloudDiskActivity through ActivityLauncher,
 * passing the caller's bundle and request code. Any other target is ignored.
 */
package com.tuya.smart.ipc.camera.clouddisk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.ipc.camera.clouddisk.activity.CameraCloudDiskActivity;

import unnamed.ActivityLauncher;
import unnamed.BaseModuleApp;

public class CloudDiskApp extends BaseModuleApp {
    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        if (TextUtils.equals(target, "camera_cloud_disk")) {
            ActivityLauncher.launch(context, bundle, requestCode, CameraCloudDiskActivity.class);
        }
    }
}

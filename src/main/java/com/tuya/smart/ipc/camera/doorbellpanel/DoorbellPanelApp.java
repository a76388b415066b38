/*
 * Routes a page name to a doorbell activity class and launches it with the caller's context,
 * bundle and flags. For the two ringing pages, "camera_door_bell" and "camera_action_doorbell", it
 * then looks up the camera push service and stops it. If no implementation is registered, it only
 * logs an error.
 */
package com.tuya.smart.ipc.camera.doorbellpanel;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.ipc.camera.doorbellpanel.activity.DoorBellCallingActivity;
import com.tuya.smart.ipc.camera.doorbellpanel.activity.DoorBellCameraActivity;
import com.tuya.smart.ipc.camera.doorbellpanel.activity.DoorBellCameraPlayBackActivity;
import com.tuya.smart.ipc.camera.doorbellpanel.activity.DoorBellDirectCameraActivity;
import com.tuya.smart.ipc.camera.doorbellpanel.activity.DoorbellRemoteUnlockActivity;
import com.tuya.smart.ipc.panel.api.AbsCameraPushService;

import unnamed.ActivityLauncher;
import unnamed.BaseModuleApp;
import unnamed.ServiceManager;

public class DoorbellPanelApp extends BaseModuleApp {
    @Override
    public void route(Context context, String page, Bundle bundle, int flags) {
        // When the page matches none of the five names, cls stays null and is still passed to
        // ActivityLauncher.startActivity.
        Class cls = null;
        boolean checkPushService = false;
        // TextUtils.equals is null-tolerant, so a null page matches no branch instead of throwing.
        if (TextUtils.equals(page, "camera_door_bell")) {
            cls = DoorBellCallingActivity.class;
            checkPushService = true;
        } else if (TextUtils.equals(page, "doorbell_camera_panel")) {
            cls = DoorBellCameraActivity.class;
        } else if (TextUtils.equals(page, "doorbell_camera_playback_panel")) {
            cls = DoorBellCameraPlayBackActivity.class;
        } else if (TextUtils.equals(page, "camera_action_doorbell")) {
            cls = DoorBellDirectCameraActivity.class;
            checkPushService = true;
        } else if (TextUtils.equals(page, "ipc_doorbell_remote_unlock")) {
            cls = DoorbellRemoteUnlockActivity.class;
        }
        // The activity launch is requested before the push service is stopped, so a missing
        // service never blocks the launch.
        ActivityLauncher.startActivity(context,bundle,flags,cls);
        if (checkPushService) {
            AbsCameraPushService absCameraPushService = (AbsCameraPushService) ServiceManager.getInstance().findServiceByName(AbsCameraPushService.class.getName());
            if (absCameraPushService != null) {
                absCameraPushService.stopTuyaCameraService();
            } else {
                L.e("DoorbellPanelApp", "impl of AbsCameraPushService not found");
            }
        }
    }
}

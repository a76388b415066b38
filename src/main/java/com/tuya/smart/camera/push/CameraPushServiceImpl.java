/*
 * Implements AbsCameraPushService: notifications are passed to CameraNotifactionManager, and the
 * start and stop calls control TuyaCameraService.
 */
package com.tuya.smart.camera.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.tuya.smart.ipc.panel.api.AbsCameraPushService;

import unnamed.AppContextHolder;

public class CameraPushServiceImpl extends AbsCameraPushService {

    @Override
    public void sendNotification(Intent intent, Context context, String devId) {
        CameraNotifactionManager.sendNotification(intent, context, devId);
    }

    @Override
    public void starTuyaCameraService(Intent intent, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The caller's intent is retargeted to TuyaCameraService, replacing its component.
            // Below Android O, the service is not started at all.
            intent.setComponent(new ComponentName(context, TuyaCameraService.class));
            AppContextHolder.getContext().startForegroundService(intent);
        }
    }

    @Override
    public void stopTuyaCameraService() {
        // Stopping does not depend on the Android version; if the service isn't running, this does
        // nothing.
        AppContextHolder.getContext().stopService(new Intent(AppContextHolder.getContext(), TuyaCameraService.class));
    }
}

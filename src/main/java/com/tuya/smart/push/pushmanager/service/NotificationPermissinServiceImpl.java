/*
 * Requests notification permission through NotificationPermissionHelper, but only on API level 19
 * (KitKat) or higher. On older devices requestPermission returns without doing anything.
 */
package com.tuya.smart.push.pushmanager.service;

import android.content.Context;
import android.os.Build;

import com.tuya.smart.push.api.NotificationPermissionService;

import unnamed.NotificationPermissionHelper;

public class NotificationPermissinServiceImpl extends NotificationPermissionService {
    @Override
    public void requestPermission(Context ctx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            NotificationPermissionHelper.request(ctx);
        }
    }
}

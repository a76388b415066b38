package com.tuya.smart.homepage.device.management;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.homepage.device.management.view.DeviceManagementActivity;

import unnamed.BaseModuleApp;

/**
 * Opens the device-management page (route "device_management") with the route's extras: uiBeanId,
 * the card that comes selected, and roomId, the room whose cards it lists (a URL gives it as text).
 */
public class DeviceManagementApp extends BaseModuleApp {

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, DeviceManagementActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
            if (bundle.get("roomId") instanceof String) {
                intent.putExtra("roomId", Long.parseLong(bundle.getString("roomId")));
            }
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

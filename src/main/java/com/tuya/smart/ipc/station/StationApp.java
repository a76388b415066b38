/*
 * Module entry that maps two page route strings to activities, passing along the bundle and
 * request code. Any other route string is ignored, and nothing is launched.
 */
package com.tuya.smart.ipc.station;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.ipc.station.activity.CameraStationActivity;
import com.tuya.smart.ipc.station.activity.CameraStationStorageManageActivity;

import unnamed.ActivityLauncher;
import unnamed.BaseModuleApp;

public class StationApp extends BaseModuleApp {

    @Override
    public void route(Context context, String pageRoute, Bundle bundle, int requestCode) {
        // TextUtils.equals treats two nulls as equal, but a null route matches neither constant
        // here.
        if (TextUtils.equals("ipc_base_station", pageRoute)) {
            ActivityLauncher.launch(context, bundle, requestCode, CameraStationActivity.class);
        } else if (TextUtils.equals("ipc_base_station_storage", pageRoute)) {
            ActivityLauncher.launch(context, bundle, requestCode, CameraStationStorageManageActivity.class);
        }
    }
}

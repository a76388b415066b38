/*
 * Routes the "update_firmware" path to OTAUpdateActivity using the "devId" and "isNight" keys that
 * OTACheckService.openUpdatePage writes.
 */
package com.tuya.smart.panel.newota;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.panel.newota.activity.OTAUpdateActivity;

import unnamed.BaseModuleApp;

public class OtaModuleApp extends BaseModuleApp {
    @Override
    public void route(Context context, String urlPath, Bundle extra, int requestCode) {
        if (TextUtils.isEmpty(urlPath)) {
            return;
        }

        // Other paths are ignored; on a match extra must be non-null and context an Activity, and
        // isNight defaults to false.
        if (TextUtils.equals("update_firmware", urlPath)) {
            String devId = extra.getString("devId");
            boolean isNight = extra.getBoolean("isNight", false);
            OTAUpdateActivity.launch((Activity) context, devId, isNight);
        }
    }
}

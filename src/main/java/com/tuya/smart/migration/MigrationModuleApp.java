/*
 * Maps module route paths to migration activities and launches them with the caller's bundle,
 * always passing 0 as the request code.
 */
package com.tuya.smart.migration;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.migration.activity.MigrationLoadingActivity;
import com.tuya.smart.migration.activity.SubDeviceMigrationActivity;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityLauncher;
import unnamed.BaseModuleApp;

public class MigrationModuleApp extends BaseModuleApp {

    /**
     * Fixed path-to-activity table for every path except GatewayMigration, which is decided by its
     * bundle instead.
     */
    private final static Map<String, Class<? extends Activity>> routeActivities = new HashMap<>();

    static {
        routeActivities.put("inMigration", MigrationLoadingActivity.class);
        routeActivities.put("inputCodeMigration", SubDeviceMigrationActivity.class);
    }

    @Override
    public void route(Context context, String path, Bundle bundle, int requestCode) {
        // For GatewayMigration the three init statuses open the loading screen, and any other
        // status, or none at all, opens the sub-device code screen. The bundle must be non-null on
        // this path.
        if (TextUtils.equals(path, "GatewayMigration")) {
            String transferStatus = bundle.getString("transferStatus");
            if (TextUtils.equals(transferStatus, "DEVICE_CONFIG_INIT")
                    || TextUtils.equals(transferStatus, "DEVICE_DATA_INIT")
                    || TextUtils.equals(transferStatus, "OS_CONFIG_INIT")) {
                ActivityLauncher.startActivity(context, bundle, 0, MigrationLoadingActivity.class);
            } else {
                ActivityLauncher.startActivity(context, bundle, 0, SubDeviceMigrationActivity.class);
            }
        } else {
            // A path missing from the table yields a null class here.
            Class<? extends Activity> cls = routeActivities.get(path);
            ActivityLauncher.startActivity(context, bundle, 0, cls);
        }
    }
}

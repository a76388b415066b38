package com.tuya.smart.migration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.migration.activity.MigrationLoadingActivity;
import com.tuya.smart.migration.activity.SubDeviceMigrationActivity;

import java.util.HashMap;
import java.util.Map;

import unnamed.BaseModuleApp;

public class MigrationModuleApp extends BaseModuleApp {

    /**
     * Path-to-screen table used for every route except "GatewayMigration".
     */
    private final static Map<String, Class<? extends Activity>> routeActivities = new HashMap<>();

    static {
        routeActivities.put("inMigration", MigrationLoadingActivity.class);
        routeActivities.put("inputCodeMigration", SubDeviceMigrationActivity.class);
    }

    @Override
    public void route(Context context, String path, Bundle bundle, int type) {
        // For "GatewayMigration", the three *_INIT statuses open the loading screen. Any other
        // status, including a missing one, opens the sub-device code screen.
        if (TextUtils.equals(path, "GatewayMigration")) {
            String transferStatus = bundle.getString("transferStatus");
            if (TextUtils.equals(transferStatus, "DEVICE_CONFIG_INIT")
                    || TextUtils.equals(transferStatus, "DEVICE_DATA_INIT")
                    || TextUtils.equals(transferStatus, "OS_CONFIG_INIT")) {
                Intent intent = new Intent(context, MigrationLoadingActivity.class);
                // The whole bundle is passed on as extras, so the target screen reads the same
                // keys.
                intent.putExtras(bundle);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, SubDeviceMigrationActivity.class);
                intent.putExtras(bundle);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        } else {
            Class<? extends Activity> cls = routeActivities.get(path);
            Intent intent = new Intent(context, cls);
            intent.putExtras(bundle);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}

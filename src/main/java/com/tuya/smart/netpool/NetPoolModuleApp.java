/*
 * Opens device network info screens by route name.
 */
package com.tuya.smart.netpool;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.netpool.activity.DeviceNetInfoActivity;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityLauncher;
import unnamed.BaseModuleApp;

public class NetPoolModuleApp extends BaseModuleApp {

    private static final Map<String, Class<? extends Activity>> activityRoutes = new HashMap<>();

    static {
        activityRoutes.put("DeviceNetInfo", DeviceNetInfoActivity.class);
    }

    @Override
    public void route(Context context, String target, Bundle extras, int requestCode) {
        // An unknown target gives a null class, which is still passed to the launcher. The
        // caller's requestCode is ignored and 0 is passed instead.
        Class<? extends Activity> clazz = activityRoutes.get(target);
        ActivityLauncher.startActivity(context, extras, 0, clazz);
    }
}

/*
 * Starts one of two panel activities by action name, "panel_rn" or "panel_h5", passing the bundle
 * as extras and asking for a result only when called from an Activity with a positive requestCode.
 */
package com.tuya.smart.panel.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.panel.base.activity.TYRCTSmartPanelActivity;
import com.tuya.smart.panel.webview.activity.SmartDeviceActivity;

import java.util.HashMap;
import java.util.Map;

import unnamed.BaseModuleApp;

public class RNModuleApp extends BaseModuleApp {

    private final static Map<String, Class<? extends Activity>> routes = new HashMap<>();

    static {
        routes.put("panel_rn", TYRCTSmartPanelActivity.class);
        // If registering the h5 activity throws, that route is left out and only "panel_rn" can be
        // started.
        try {
            routes.put("panel_h5", SmartDeviceActivity.class);
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void route(Context context, String action, Bundle bundle, int requestCode) {
        Class<? extends Activity> clz = routes.get(action);
        // Actions without a route are ignored.
        if (clz != null) {
            Intent intent = new Intent(context, clz);
            intent.putExtras(bundle);

            boolean isActivity = context instanceof Activity;
            if (!isActivity) {
                // not running in Activity, must add a flag
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            if (isActivity && requestCode > 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        }
    }
}

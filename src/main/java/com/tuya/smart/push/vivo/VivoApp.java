package com.tuya.smart.push.vivo;

import android.content.Context;
import android.os.Bundle;

import unnamed.BaseModuleApp;
import unnamed.VivoPush;

/**
 * Routes module actions to the vivo push singleton. A missing "action" is ignored like any other
 * action.
 */
public class VivoApp extends BaseModuleApp {
    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        String action = bundle.getString("action", "");
        switch (action) {
            case "register":
                VivoPush.getInstance().register(context);
                break;

            case "unregister":
                VivoPush.getInstance().unregister(context);
                break;

            // Other actions are ignored.
            default:
                break;
        }
    }
}

package com.tuya.smart.push.oppo;

import android.content.Context;
import android.os.Bundle;

import unnamed.BaseModuleApp;
import unnamed.OppoPush;

/**
 * Routes module actions to the OPPO push singleton. A missing "action" is ignored like any other
 * action.
 */
public class OppoApp extends BaseModuleApp {
    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        String action = bundle.getString("action", "");
        switch (action) {
            case "register":
                OppoPush.getInstance().register(context);
                break;

            case "unregister":
                OppoPush.getInstance().unregister(context);
                break;

            // Unknown actions are ignored.
            default:
                break;
        }
    }
}

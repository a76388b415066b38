/*
 * Routes the bundle's "action" string to BuiltinPush.register or BuiltinPush.unregister, and logs
 * the value first under the tag TuyaPushApp.
 */
package com.tuya.smart.push.tuya_push;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.android.common.utils.L;

import unnamed.BaseModuleApp;
import unnamed.BuiltinPush;

public class TuyaPushApp extends BaseModuleApp {

    private static final String TAG = "TuyaPushApp";

    @Override
    public void route(Context context, String url, Bundle bundle, int requestCode) {
        // No default value is given, so the bundle and its "action" must be non-null, because a
        // switch on a null String throws NullPointerException.
        String flag = bundle.getString("action");
        L.i(TAG, flag);
        switch (flag) {
            case "register":
                BuiltinPush.register();
                break;
            // Execution falls through into default, which only breaks, so the effect is the same
            // as a break.
            case "unregister":
                BuiltinPush.unregister();
            default:
                break;
        }
    }
}

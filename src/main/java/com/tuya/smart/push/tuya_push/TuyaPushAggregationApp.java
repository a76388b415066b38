/*
 * Routes the "register" action to PushChannelManager.start. "unregister", every other action and a
 * null bundle do nothing.
 */
package com.tuya.smart.push.tuya_push;

import android.content.Context;
import android.os.Bundle;

import unnamed.BaseModuleApp;
import unnamed.PushChannelManager;

public class TuyaPushAggregationApp extends BaseModuleApp {
    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        // A missing bundle or "action" is ignored like any other action.
        switch (bundle == null ? "" : bundle.getString("action", "")) {
            case "register":
                PushChannelManager.getInstance().start();
                break;

            // Unregistering is accepted but has no effect here; channels are only stopped
            // elsewhere, such as through PushService.stop.
            case "unregister":
                break;

            default:
                break;
        }
    }
}

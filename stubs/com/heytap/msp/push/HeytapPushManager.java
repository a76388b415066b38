// Stands in for the OPPO (Heytap) push SDK: its push is there on OPPO, realme and OnePlus phones;
// asking for the notification permission asks the user to turn notifications on when they are off.
package com.heytap.msp.push;

import android.content.Context;
import android.os.Build;

import unnamed.NotificationPermissionHelper;

public final class HeytapPushManager {

    private static Context context;

    private HeytapPushManager() {
    }

    public static void init(Context appContext, boolean debug) {
        context = appContext.getApplicationContext();
    }

    public static boolean isSupportPush() {
        String maker = Build.MANUFACTURER;
        return "oppo".equalsIgnoreCase(maker) || "realme".equalsIgnoreCase(maker) || "oneplus".equalsIgnoreCase(maker);
    }

    public static void requestNotificationPermission() {
        if (context != null) {
            NotificationPermissionHelper.request(context);
        }
    }
}

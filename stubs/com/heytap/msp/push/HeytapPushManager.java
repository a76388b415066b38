// Stands in for the OPPO (Heytap) push SDK: its push is there on OPPO, realme and OnePlus phones;
// asking for the notification permission asks the user to turn notifications on when they are off.
// Registering gives this install a registration id, made on the device and kept until unregistered.
package com.heytap.msp.push;

import android.content.Context;
import android.os.Build;

import com.heytap.msp.push.callback.ICallBackResultService;

import unnamed.NotificationPermissionHelper;

public final class HeytapPushManager {

    private static Context context;

    private HeytapPushManager() {
    }

    public static void init(Context appContext, boolean debug) {
        context = appContext.getApplicationContext();
    }

    private static String registerId;
    private static ICallBackResultService callback;

    public static synchronized void register(Context appContext, String appKey, String appSecret, ICallBackResultService resultService) {
        callback = resultService;
        if (!isSupportPush() || appKey == null || appKey.isEmpty() || appSecret == null || appSecret.isEmpty()) {
            resultService.onRegister(-1, null);
            return;
        }
        if (registerId == null) {
            registerId = java.util.UUID.randomUUID().toString().replace("-", "");
        }
        resultService.onRegister(0, registerId);
    }

    public static synchronized void unRegister() {
        registerId = null;
        if (callback != null) {
            callback.onUnRegister(0);
        }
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

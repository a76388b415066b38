package com.tuya.loguploader.util;

import android.content.Context;

import unnamed.AppInfoUtils;

/**
 * This app's version, for the log files.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static String getVersionName(Context context) {
        return AppInfoUtils.getVersionName(context);
    }

    public static int getVersionCode(Context context) {
        return AppInfoUtils.getVersionCode(context);
    }
}

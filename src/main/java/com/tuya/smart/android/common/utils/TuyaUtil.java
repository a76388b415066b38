package com.tuya.smart.android.common.utils;

import android.app.Application;
import android.content.Context;

/**
 * App and process helpers of the SDK.
 */
public final class TuyaUtil {

    private TuyaUtil() {
    }

    /** Whether this runs in the app's main process (the one named after the package). */
    public static boolean isMainProgress(Context context) {
        return context.getPackageName().equals(Application.getProcessName());
    }

    public static int dip2px(Context context, float dp) {
        return TyCommonUtil.dip2px(context, dp);
    }
}

package com.tuya.smart.android.common.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.tuya.smart.android.base.utils.ProcessUtils;

/**
 * App and process helpers of the SDK.
 */
public final class TuyaUtil {

    private TuyaUtil() {
    }

    /** Whether this runs in the app's main process (the one named after the package). */
    public static boolean isMainProgress(Context context) {
        String processName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                ? Application.getProcessName()
                : ProcessUtils.getProcessName((Application) context.getApplicationContext());
        return context.getPackageName().equals(processName);
    }

    public static int dip2px(Context context, float dp) {
        return TyCommonUtil.dip2px(context, dp);
    }

    /** The id of the app's drawable of that name, or the given one when it has none. */
    public static int getDrawableResId(Context context, String name, int defaultId) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? defaultId : id;
    }

    /** The app's string of that name, or the given text when it has none. */
    public static String getString(Context context, String name, String defaultText) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? defaultText : context.getString(id);
    }

    /** The app's label. */
    public static String getApplicationName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}

package com.tuya.smart.android.tangram.utils;

import android.content.Context;
import android.os.Looper;

public final class Util {

    private Util() {
    }

    /** The app's id on this device. */
    public static int getAppId(Context context) {
        return context.getApplicationInfo().uid;
    }

    public static boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}

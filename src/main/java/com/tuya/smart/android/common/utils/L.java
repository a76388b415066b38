package com.tuya.smart.android.common.utils;

import android.util.Log;

import com.tuya.smart.android.common.utils.log.ILogInterception;

/**
 * The SDK's log.
 */
public final class L {

    private static volatile ILogInterception interception;
    private static volatile int interceptionLevel = Log.ASSERT;

    private L() {
    }

    public static void setLogInterception(int minLevel, ILogInterception logInterception) {
        interceptionLevel = minLevel;
        interception = logInterception;
    }

    private static void intercept(int level, String tag, String msg) {
        ILogInterception current = interception;
        if (current != null && level >= interceptionLevel) {
            current.log(level, tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
        intercept(Log.VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
        intercept(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
        intercept(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
        intercept(Log.WARN, tag, msg);
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(tag, String.valueOf(msg), t);
        intercept(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        intercept(Log.ERROR, tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
        intercept(Log.ERROR, tag, msg);
    }

    public static void logJson(String tag, String json) {
        Log.d(tag, String.valueOf(json));
    }

    public static void logInLocal(String msg) {
        Log.i("L", msg);
    }
}

// Stands in for the crash catcher's native part (signal handlers and the ANR watch in a native
// library): the library cannot load on this JVM, so init reports failure and no native crash or
// ANR is ever caught; the callbacks handed to it are kept.
package com.tuya.smart.crashcaught;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NativeHandler {

    private static final List<ICrashCallback> NATIVE_CALLBACKS = new CopyOnWriteArrayList<>();
    private static final List<ICrashCallback> ANR_CALLBACKS = new CopyOnWriteArrayList<>();

    private NativeHandler() {
    }

    public static boolean init(Context context, String appId, String appVersion, String logDir, boolean crash, boolean anr) {
        return false;
    }

    public static void registerNativeCrashCallback(ICrashCallback callback) {
        NATIVE_CALLBACKS.add(callback);
    }

    public static void registerAnrCallback(ICrashCallback callback) {
        ANR_CALLBACKS.add(callback);
    }

    public static void unRegisterNativeCrashCallback(ICrashCallback callback) {
        NATIVE_CALLBACKS.remove(callback);
    }

    public static void unRegisterAnrCallback(ICrashCallback callback) {
        ANR_CALLBACKS.remove(callback);
    }
}

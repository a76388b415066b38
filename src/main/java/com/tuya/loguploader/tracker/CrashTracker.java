package com.tuya.loguploader.tracker;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The crash handler of the log: an uncaught exception's stack goes to each crash callback, then to
 * the handler that was in place before.
 */
public final class CrashTracker implements Thread.UncaughtExceptionHandler {

    public interface ICrashInfoCallback {
        void onCrashHandle(String error);
    }

    private static volatile CrashTracker instance;

    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
    private final List<ICrashInfoCallback> callbacks = new CopyOnWriteArrayList<>();

    private CrashTracker() {
    }

    public static CrashTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (CrashTracker.class) {
                if (instance == null) {
                    instance = new CrashTracker();
                }
            }
        }
        return instance;
    }

    public void addCrashCallback(ICrashInfoCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        StringWriter stack = new StringWriter();
        error.printStackTrace(new PrintWriter(stack));
        for (ICrashInfoCallback callback : callbacks) {
            callback.onCrashHandle(stack.toString());
        }
        if (previous != null && previous != this) {
            previous.uncaughtException(thread, error);
        }
    }
}

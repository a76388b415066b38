/*
 * Static entry points that pass logger setup (store path, mmap file prefix, level, debug flag) and
 * log start-up straight to the shared LogManager instance.
 */
package com.tuya.loguploader.core;

import android.content.Context;

import unnamed.LogManager;

public final class DotDogFileInit {

    public static void init(Context context, String storePath, String mmapPrefixName, int loggerLevel,
                            boolean isDebugLog) {
        LogManager.instance.init(context, storePath, mmapPrefixName, loggerLevel, isDebugLog);
    }

    public static void initLog() {
        LogManager.instance.initLog();
    }
}

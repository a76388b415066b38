/*
 * Starts tracking in order: lifecycle registration, then version and upload-permission checks,
 * then WindowUtils.init.
 */
package com.tuya.android.tracker.core;

import android.app.Application;

public class AppTracker {
    public static void init(Application application) {
        ActivityTracker.getInstance().register(application);
        AppInfoMonitor.getInstance().checkVersionChange(application);
        WindowUtils.init();
    }
}

/*
 * Entry point that passes the Application to AppTracker.init to start tracking.
 */
package com.tuya.android.tracker;

import android.app.Application;

import com.tuya.android.tracker.core.AppTracker;

public final class TrackerInit {

    public static void build(Application application) {
        AppTracker.init(application);
    }
}

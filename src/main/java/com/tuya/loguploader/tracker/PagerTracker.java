package com.tuya.loguploader.tracker;

import android.app.Activity;

import com.tuya.loguploader.builder.DotDogBuilder;

import unnamed.ActivityLifecycleAdapter;

/**
 * Writes each screen that comes to the front into the log.
 */
public final class PagerTracker extends ActivityLifecycleAdapter {

    @Override
    public void onActivityResumed(Activity activity) {
        DotDogBuilder.pageBuilder(activity.getApplicationContext()).page(activity.getClass().getName()).commit();
    }
}

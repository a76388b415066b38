package com.tuya.loguploader.tracker;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.tuya.loguploader.builder.DotDogBuilder;

/**
 * Writes each screen that comes to the front into the log.
 */
public final class PagerTracker implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityResumed(Activity activity) {
        DotDogBuilder.pageBuilder(activity.getApplicationContext()).page(activity.getClass().getName()).commit();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

package com.tuya.sdk.core;

import android.app.Application;

/**
 * Base of the SDK components that {@link PluginManager} hands out.
 */
public abstract class AbstractComponentService {

    public abstract void init(Application application);

    /** Names the components this one needs, through {@link #dependsOn(Class)}. */
    public abstract void dependencies();

    /** Builds the component serving {@code type} first, when there is one. */
    protected void dependsOn(Class<?> type) {
        PluginManager.service(type);
    }

    /** Eager set-up, run by {@link PluginManager} right after {@link #init(Application)}. */
    public void init() {
    }

    public void onDestroy() {
    }
}

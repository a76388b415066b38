// Stands in for the device SDK's entry point: takes the app's location (and keeps none), gives the app's
// application and the SDK's event bus (delivering to onEvent*/onEventMainThread subscribers).
package com.tuya.smart.sdk;

import android.app.Application;

import com.tuya.smart.api.start.LauncherApplicationAgent;

import de.greenrobot.event.EventBus;

public final class TuyaSdk {

    private TuyaSdk() {
    }

    public static void setLatAndLong(String lat, String lon) {
    }

    public static Application getApplication() {
        return LauncherApplicationAgent.getInstance().getApplication();
    }

    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }
}

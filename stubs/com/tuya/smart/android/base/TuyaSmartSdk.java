// Stands in for the device cloud SDK's base entry point: its app-wide event bus and the app.
package com.tuya.smart.android.base;

import android.app.Application;

import com.tuya.smart.sdk.TuyaSdk;

import de.greenrobot.event.EventBus;

public final class TuyaSmartSdk {

    private TuyaSmartSdk() {
    }

    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }

    public static Application getApplication() {
        return TuyaSdk.getApplication();
    }
}

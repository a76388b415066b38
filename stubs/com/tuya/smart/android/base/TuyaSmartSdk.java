// Stands in for the device cloud SDK's base entry point: its app-wide event bus.
package com.tuya.smart.android.base;

import de.greenrobot.event.EventBus;

public final class TuyaSmartSdk {

    private TuyaSmartSdk() {
    }

    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }
}

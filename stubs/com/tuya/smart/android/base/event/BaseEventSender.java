// Stands in for the cloud SDK's event sender: posts an event on the SDK's event bus.
package com.tuya.smart.android.base.event;

import com.tuya.smart.sdk.TuyaSdk;

public class BaseEventSender {

    protected static void send(Object event) {
        TuyaSdk.getEventBus().post(event);
    }
}

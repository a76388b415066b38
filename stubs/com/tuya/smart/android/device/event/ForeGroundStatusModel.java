// Stands in for the device SDK's event that the app came to the foreground or went to the
// background, posted on the SDK's event bus.
package com.tuya.smart.android.device.event;

public class ForeGroundStatusModel {

    private final boolean foreground;

    public ForeGroundStatusModel(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isForeground() {
        return foreground;
    }
}

package com.tuya.sdk.device;

import com.tuya.smart.sdk.api.ITuyaSmartTimer;

/** The smart timer manager of the device plug-in. */
final class SmartTimerProvider implements ITuyaSmartTimer {

    private static SmartTimerProvider instance;

    private SmartTimerProvider() {
    }

    static synchronized SmartTimerProvider getInstance() {
        if (instance == null) {
            instance = new SmartTimerProvider();
        }
        return instance;
    }
}

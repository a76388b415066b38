package com.tuya.sdk.device;

import com.tuya.smart.sdk.api.ITuyaTimer;

/** The timer manager of the device plug-in. */
final class TimerProvider implements ITuyaTimer {

    private static TimerProvider instance;

    private TimerProvider() {
    }

    static synchronized TimerProvider getInstance() {
        if (instance == null) {
            instance = new TimerProvider();
        }
        return instance;
    }
}

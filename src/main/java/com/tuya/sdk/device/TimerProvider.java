package com.tuya.sdk.device;

import com.tuya.smart.sdk.api.TuyaTimer;

/** The timer manager of the device plug-in, kept by the SDK's timer store. */
final class TimerProvider extends TuyaTimer {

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

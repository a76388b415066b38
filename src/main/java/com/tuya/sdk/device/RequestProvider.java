package com.tuya.sdk.device;

import com.tuya.smart.sdk.api.ITuyaSmartRequest;

/** Data-point requests of the device plug-in. */
final class RequestProvider implements ITuyaSmartRequest {

    private static RequestProvider instance;

    private RequestProvider() {
    }

    static synchronized RequestProvider getInstance() {
        if (instance == null) {
            instance = new RequestProvider();
        }
        return instance;
    }
}

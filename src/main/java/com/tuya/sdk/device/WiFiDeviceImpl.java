package com.tuya.sdk.device;

import com.tuya.smart.home.sdk.TuyaDeviceInstance;

/** A Wi-Fi device: a new device object on each call. */
final class WiFiDeviceImpl extends TuyaDeviceInstance {

    WiFiDeviceImpl(String devId) {
        super(devId);
    }
}

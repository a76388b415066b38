package com.tuya.sdk.device;

import com.tuya.smart.home.sdk.TuyaWifiSwitchInstance;

/** Switching a device to another Wi-Fi network. */
final class WifiSwitchImpl extends TuyaWifiSwitchInstance {

    WifiSwitchImpl(String devId) {
        super(devId);
    }
}

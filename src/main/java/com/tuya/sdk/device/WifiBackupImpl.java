package com.tuya.sdk.device;

import com.tuya.smart.home.sdk.TuyaWifiBackupInstance;

/** A device's standby Wi-Fi networks. */
final class WifiBackupImpl extends TuyaWifiBackupInstance {

    WifiBackupImpl(String devId) {
        super(devId);
    }
}

package com.tuya.sdk.device;

import com.tuya.smart.android.device.api.ITuyaDeviceMultiControl;

/** Multi-control links of the device plug-in. */
final class DeviceMultiControlProvider implements ITuyaDeviceMultiControl {

    private static DeviceMultiControlProvider instance;

    private DeviceMultiControlProvider() {
    }

    static synchronized DeviceMultiControlProvider getInstance() {
        if (instance == null) {
            instance = new DeviceMultiControlProvider();
        }
        return instance;
    }
}

package com.tuya.sdk.device;

import com.tuya.smart.android.device.api.TuyaDeviceMultiControl;

/** Multi-control links of the device plug-in, kept by the SDK's multi-control store. */
final class DeviceMultiControlProvider extends TuyaDeviceMultiControl {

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

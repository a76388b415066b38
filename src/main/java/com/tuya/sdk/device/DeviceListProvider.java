package com.tuya.sdk.device;

import com.tuya.smart.sdk.api.ITuyaDeviceListManager;

/** The device list of the device plug-in; made when the plug-in starts and let go of when it is destroyed. */
final class DeviceListProvider implements ITuyaDeviceListManager {

    private static DeviceListProvider instance;

    private DeviceListProvider() {
    }

    static synchronized DeviceListProvider getInstance() {
        if (instance == null) {
            instance = new DeviceListProvider();
        }
        return instance;
    }

    void onDestroy() {
        synchronized (DeviceListProvider.class) {
            instance = null;
        }
    }
}

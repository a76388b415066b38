package com.tuya.sdk.device;

import com.tuya.smart.interior.device.ITuyaDevListCacheManager;

/** The device-list cache of the device plug-in. */
final class DevListCacheProvider implements ITuyaDevListCacheManager {

    private static DevListCacheProvider instance;

    private DevListCacheProvider() {
    }

    static synchronized DevListCacheProvider getInstance() {
        if (instance == null) {
            instance = new DevListCacheProvider();
        }
        return instance;
    }
}

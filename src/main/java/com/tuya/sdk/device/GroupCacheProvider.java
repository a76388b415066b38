package com.tuya.sdk.device;

import com.tuya.smart.interior.device.ITuyaGroupCache;

/** The group cache shared by the group plug-in. */
final class GroupCacheProvider implements ITuyaGroupCache {

    private static GroupCacheProvider instance;

    private GroupCacheProvider() {
    }

    static synchronized GroupCacheProvider getInstance() {
        if (instance == null) {
            instance = new GroupCacheProvider();
        }
        return instance;
    }
}

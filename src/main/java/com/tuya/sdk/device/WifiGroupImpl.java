package com.tuya.sdk.device;

import com.tuya.smart.sdk.api.ITuyaWifiGroup;

/** A group, by its id, or a new group before the cloud gives it one. */
final class WifiGroupImpl implements ITuyaWifiGroup {

    private final long groupId;

    WifiGroupImpl() {
        this(0);
    }

    WifiGroupImpl(long groupId) {
        this.groupId = groupId;
    }
}

package com.tuya.sdk.device;

import com.tuya.smart.sdk.api.ITuyaZigbeeGroup;

/** A group, by its id, or a new group before the cloud gives it one. */
final class ZigbeeGroupImpl implements ITuyaZigbeeGroup {

    private final long groupId;

    ZigbeeGroupImpl() {
        this(0);
    }

    ZigbeeGroupImpl(long groupId) {
        this.groupId = groupId;
    }
}

package com.tuya.sdk.device;

import com.tuya.smart.sdk.api.TuyaGroup;

/** A group of devices, controlled through the SDK's group. */
final class GroupImpl extends TuyaGroup {

    GroupImpl(long groupId) {
        super(groupId);
    }
}

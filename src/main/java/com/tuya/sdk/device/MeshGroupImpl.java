package com.tuya.sdk.device;

import com.tuya.smart.sdk.api.bluemesh.ITuyaMeshGroup;

/** A group of a BLE mesh. */
final class MeshGroupImpl implements ITuyaMeshGroup {

    private final String meshId;
    private final long groupId;

    MeshGroupImpl(String meshId, long groupId) {
        this.meshId = meshId;
        this.groupId = groupId;
    }
}

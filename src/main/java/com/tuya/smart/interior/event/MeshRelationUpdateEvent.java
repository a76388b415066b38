/*
 * Declares one handler, onEventMainThread, that receives a MeshRelationData object.
 */
package com.tuya.smart.interior.event;

import unnamed.MeshRelationData;

public interface MeshRelationUpdateEvent {
    void onEventMainThread(MeshRelationData subDeviceRelationUpdateModel);
}

/*
 * Declares one handler, onEventMainThread, that receives a SubDeviceRelationData object.
 */
package com.tuya.smart.interior.event;

import unnamed.SubDeviceRelationData;

public interface SubDeviceRelationUpdateEvent {
    void onEventMainThread(SubDeviceRelationData subDeviceRelationUpdateModel);
}

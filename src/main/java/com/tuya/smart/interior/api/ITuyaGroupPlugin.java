/*
 * Provides a group model, a group cache and a mesh group handle built from a mesh id and a long
 * group id.
 */
package com.tuya.smart.interior.api;

import com.tuya.smart.home.sdk.api.ITuyaGroupModel;
import com.tuya.smart.interior.device.ITuyaGroupCache;
import com.tuya.smart.sdk.api.bluemesh.ITuyaMeshGroup;

public interface ITuyaGroupPlugin {

    ITuyaGroupModel newGroupModelInstance();

    ITuyaGroupCache getGroupCacheInstance();

    ITuyaMeshGroup newMeshGroupInstance(String meshId, long groupId);

}

/*
 * Registers the group component and supplies group objects: getGroupCacheInstance returns what
 * GroupCacheProvider.getInstance supplies, while the other methods construct a new group model,
 * group or mesh group on each call. It declares the same five plugin dependencies as the device
 * plugin, and its init does nothing.
 */
package com.tuya.sdk.device;

import android.app.Application;

import com.tuya.sdk.core.AbstractComponentService;
import com.tuya.smart.home.sdk.api.ITuyaGroupModel;
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin;
import com.tuya.smart.interior.api.ITuyaGroupPlugin;
import com.tuya.smart.interior.api.ITuyaHardwarePlugin;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.interior.api.ITuyaMqttPlugin;
import com.tuya.smart.interior.api.ITuyaUserPlugin;
import com.tuya.smart.interior.device.ITuyaGroupCache;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.api.bluemesh.ITuyaMeshGroup;

public class TuyaGroupPlugin extends AbstractComponentService implements ITuyaGroupPlugin {

    @Override
    public void init(Application application) {

    }

    @Override
    public void dependencies() {
        dependsOn(ITuyaUserPlugin.class);
        dependsOn(ITuyaMqttPlugin.class);
        dependsOn(ITuyaBlueMeshPlugin.class);
        dependsOn(ITuyaHardwarePlugin.class);
        dependsOn(ITuyaHomePlugin.class);
    }

    @Override
    public ITuyaGroupCache getGroupCacheInstance() {
        return GroupCacheProvider.getInstance();
    }

    @Override
    public ITuyaGroupModel newGroupModelInstance() {
        return new GroupModelImpl();
    }

    /**
     * Builds a new group for the given id on every call, the same way the device plugin's
     * newGroupInstance does.
     */
    public ITuyaGroup newGroupInstance(long groupId) {
        return new GroupImpl(groupId);
    }

    @Override
    public ITuyaMeshGroup newMeshGroupInstance(String meshId, long id) {
        // A mesh group is identified by both a mesh id string and a numeric id, and both are
        // passed to the constructor.
        return new MeshGroupImpl(meshId, id);
    }
}

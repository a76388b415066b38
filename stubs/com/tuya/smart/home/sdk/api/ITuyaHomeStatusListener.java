// Stands in for the device cloud SDK's listener for devices and groups of one home.
package com.tuya.smart.home.sdk.api;

public interface ITuyaHomeStatusListener {

    void onDeviceAdded(String devId);

    void onDeviceRemoved(String devId);

    void onGroupAdded(long groupId);

    void onGroupRemoved(long groupId);

    void onMeshAdded(String meshId);
}

// Stands in for the device cloud SDK's ITuyaRoom: one room of a home.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.sdk.api.IResultCallback;

public interface ITuyaRoom {

    /** Moves a known device into this room. */
    void addDevice(String devId, IResultCallback callback);

    /** Sets the order of the room's device and group cards. */
    void sortDevInRoom(java.util.List<com.tuya.smart.home.sdk.bean.DeviceAndGroupInRoomBean> list, IResultCallback callback);
}

// Stands in for the device cloud SDK's room handle: moving a device takes it out of its room and
// puts it in this room's list of the cached home.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

public class TuyaRoom implements ITuyaRoom {

    private final long roomId;

    public TuyaRoom(long roomId) {
        this.roomId = roomId;
    }

    @Override
    public void addDevice(String devId, IResultCallback callback) {
        RoomBean room = TuyaHomeSdk.getDataInstance().getRoomBean(roomId);
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (room == null || device == null) {
            callback.onError("11002", room == null ? "room not found" : "device not found");
            return;
        }
        RoomBean before;
        while ((before = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(devId)) != null) {
            before.getDeviceList().removeIf(known -> devId.equals(known.getDevId()));
        }
        room.getDeviceList().add(device);
        callback.onSuccess();
    }
}

// Stands in for the device cloud SDK's room handle: moving a device takes it out of its room and
// puts it in this room's list of the cached home.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.DeviceAndGroupInHomeBean;
import com.tuya.smart.home.sdk.bean.DeviceAndGroupInRoomBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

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

    @Override
    public void sortDevInRoom(List<DeviceAndGroupInRoomBean> list, IResultCallback callback) {
        RoomBean room = TuyaHomeSdk.getDataInstance().getRoomBean(roomId);
        if (room == null) {
            callback.onError("11002", "room not found");
            return;
        }
        List<String> ids = new ArrayList<>();
        List<Boolean> isGroup = new ArrayList<>();
        for (DeviceAndGroupInRoomBean item : list) {
            ids.add(item.getId());
            isGroup.add(item.getType() == DeviceAndGroupInHomeBean.TYPE_GROUP);
        }
        TuyaHomeSdk.getDataInstance().order(ids, isGroup, room.getDeviceList(), room.getGroupList());
        callback.onSuccess();
    }
}

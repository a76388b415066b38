// Stands in for the device cloud SDK's room bean.
package com.tuya.smart.home.sdk.bean;

public class RoomBean {

    private long roomId;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }
}

// Stands in for the device cloud SDK's entry of a room's card order: a device or a group (the
// types of DeviceAndGroupInHomeBean).
package com.tuya.smart.home.sdk.bean;

public class DeviceAndGroupInRoomBean {

    private String id;
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

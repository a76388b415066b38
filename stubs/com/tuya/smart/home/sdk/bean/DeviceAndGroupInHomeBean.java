// Stands in for the device cloud SDK's entry of a home's card order: a device or a group.
package com.tuya.smart.home.sdk.bean;

public class DeviceAndGroupInHomeBean {

    public static final int TYPE_GROUP = 5;
    public static final int TYPE_DEVICE = 6;

    private String bizId;
    private int bizType;

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }
}

// Stands in for the device cloud SDK's device bean.
package com.tuya.smart.sdk.bean;

public class DeviceBean {

    private String devId;

    public String getDevId() {
        return devId;
    }
}

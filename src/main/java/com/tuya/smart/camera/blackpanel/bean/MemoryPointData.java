/*
 * Pairs a device id with a memory point id, so one entry names one point to act on.
 */
package com.tuya.smart.camera.blackpanel.bean;

public class MemoryPointData {

    String devId;
    String mpId;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getMpId() {
        return mpId;
    }

    public void setMpId(String mpId) {
        this.mpId = mpId;
    }
}

// Stands in for the device cloud SDK's device bean.
package com.tuya.smart.sdk.bean;

public class DeviceBean {

    private String devId;
    private java.util.Map<String, Long> dpsTime;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    /** Last report time of each data point, by dp id. */
    public java.util.Map<String, Long> getDpsTime() {
        return dpsTime;
    }

    public void setDpsTime(java.util.Map<String, Long> dpsTime) {
        this.dpsTime = dpsTime;
    }
}

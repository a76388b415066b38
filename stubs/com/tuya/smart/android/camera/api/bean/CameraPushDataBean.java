// Stands in for the device cloud SDK's camera push (a doorbell press): device, event type, message id, time in seconds.
package com.tuya.smart.android.camera.api.bean;

public class CameraPushDataBean {

    private String devId;
    private String etype;
    private String edata;
    private long timestamp;

    public CameraPushDataBean(String devId, String etype, String edata, long timestamp) {
        this.devId = devId;
        this.etype = etype;
        this.edata = edata;
        this.timestamp = timestamp;
    }

    public String getDevId() {
        return devId;
    }

    public String getEtype() {
        return etype;
    }

    public String getEdata() {
        return edata;
    }

    public long getTimestamp() {
        return timestamp;
    }
}

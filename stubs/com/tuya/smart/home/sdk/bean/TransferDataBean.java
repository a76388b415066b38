// Stands in for the device cloud SDK's transfer-channel packet: which device sent it and its bytes.
package com.tuya.smart.home.sdk.bean;

public class TransferDataBean {

    private final String devId;
    private final byte[] data;

    public TransferDataBean(String devId, byte[] data) {
        this.devId = devId;
        this.data = data;
    }

    public String getDevId() {
        return devId;
    }

    public byte[] getData() {
        return data;
    }
}

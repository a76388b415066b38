// Stands in for the BLE SDK's connect request of one device (its level and direct flag are taken and not
// kept: the stand-in connects each device the one way).
package com.tuya.smart.android.ble.builder;

public class BleConnectBuilder {

    public enum Level {
        NORMAL, FORCE
    }

    private String devId;

    public BleConnectBuilder setDevId(String devId) {
        this.devId = devId;
        return this;
    }

    public String getDevId() {
        return devId;
    }

    public BleConnectBuilder setLevel(Level level) {
        return this;
    }

    public BleConnectBuilder setDirectConnect(boolean directConnect) {
        return this;
    }
}

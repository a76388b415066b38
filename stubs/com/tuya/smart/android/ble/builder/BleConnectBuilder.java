// Stands in for the BLE SDK's connect request of one device.
package com.tuya.smart.android.ble.builder;

public class BleConnectBuilder {

    public enum Level {
        NORMAL, FORCE
    }

    private String devId;
    private Level level = Level.NORMAL;
    private boolean directConnect;

    public BleConnectBuilder setDevId(String devId) {
        this.devId = devId;
        return this;
    }

    public String getDevId() {
        return devId;
    }

    public BleConnectBuilder setLevel(Level level) {
        this.level = level;
        return this;
    }

    public BleConnectBuilder setDirectConnect(boolean directConnect) {
        this.directConnect = directConnect;
        return this;
    }
}

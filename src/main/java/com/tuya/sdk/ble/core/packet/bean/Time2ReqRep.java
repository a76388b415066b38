package com.tuya.sdk.ble.core.packet.bean;

public class Time2ReqRep extends Reps {
    @Override
    public void parseRep(byte[] body) {
        // Body is ignored; every reply counts as success.
        success = true;
    }
}

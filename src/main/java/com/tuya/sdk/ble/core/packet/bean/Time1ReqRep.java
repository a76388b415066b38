package com.tuya.sdk.ble.core.packet.bean;

public class Time1ReqRep extends Reps {
    @Override
    public void parseRep(byte[] body) {
        // Body is ignored; every reply counts as success.
        success = true;
    }
}

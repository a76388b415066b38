package com.tuya.sdk.ble.core.packet.bean;

import com.tuya.sdk.bluetooth.o0000OoO;

public class WiFiConfigResultRep extends Reps {
    public int type;

    @Override
    public void parseRep(byte[] body) {
        // No try here: anything thrown reaches the caller and success is not set.
        type = o0000OoO.OooO00o(body);
        success = true;
    }
}

/*
 * Converts the whole body to type with NumberTextReader.toUnsignedShort and marks success.
 */
package com.tuya.sdk.ble.core.packet.bean;

import com.tuya.sdk.bluetooth.NumberTextReader;

public class WiFiConfigResultRep extends Reps {
    public int type;

    @Override
    public void parseRep(byte[] body) {
        // There is no try block here, so any exception from the conversion reaches the caller.
        type = NumberTextReader.toUnsignedShort(body);
        success = true;
    }
}

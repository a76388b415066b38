/*
 * Keeps the whole payload unchanged and always marks the reply successful.
 */
package com.tuya.sdk.ble.core.packet.bean;

public class DataTransferRep extends Reps {

    public byte[] value;

    @Override
    public void parseRep(byte[] value) {
        this.value = value;
        success = true;
    }
}

package com.tuya.sdk.ble.core.packet.bean;

/**
 * Body of one device reply; {@link Ret} picks the subclass by command code.
 */
public class Reps {

    /** Whether the body parsed. */
    public boolean success;

    public void parseRep(byte[] value) {
    }
}

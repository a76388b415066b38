/*
 * Parses a security auth reply whose first byte is a status and, when that status is 0, six
 * following bytes kept as hex text in deviceRandom.
 */
package com.tuya.sdk.ble.core.packet.bean;

import com.tuya.sdk.bluetooth.ByteUtils;

import java.nio.ByteBuffer;

public class SecurityAuth1Rep extends Reps {
    /**
     * Stays 1 until a body has been parsed.
     */
    public int state = 1;
    public String deviceRandom;

    @Override
    public void parseRep(byte[] body) {
        try {
            ByteBuffer byteBuffer = ByteBuffer.wrap(body);
            state = byteBuffer.get() & 0xff;
            if (state == 0) {
                byte[] data = new byte[6];
                byteBuffer.get(data);
                deviceRandom = ByteUtils.toHex(data);
            }
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

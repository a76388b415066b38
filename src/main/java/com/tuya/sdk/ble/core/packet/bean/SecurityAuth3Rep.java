/*
 * Parses a reply with a status byte and, on status 0, a 64-byte block stored as hex text in
 * serverRandomSign.
 */
package com.tuya.sdk.ble.core.packet.bean;

import com.tuya.sdk.bluetooth.ByteUtils;

import java.nio.ByteBuffer;

public class SecurityAuth3Rep extends Reps {
    public int state = 1;
    public String serverRandomSign;

    @Override
    public void parseRep(byte[] body) {
        try {
            ByteBuffer byteBuffer = ByteBuffer.wrap(body);
            state = byteBuffer.get() & 0xff;
            if (state == 0) {
                byte[] data = new byte[64];
                // A body shorter than 65 bytes with status 0 throws here, is caught, and skips
                // setting success.
                byteBuffer.get(data);
                serverRandomSign = ByteUtils.toHex(data);
            }
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Parses a security auth reply: a status byte, then on status 0 an optional sub-status byte and
 * certificate bytes, which are Base64-encoded into deviceCert.
 */
package com.tuya.sdk.ble.core.packet.bean;

import com.tuya.sdk.bluetooth.ByteUtils;
import com.tuya.smart.android.common.utils.Base64;

import java.nio.ByteBuffer;

public class SecurityAuth2Rep extends Reps {
    public int state = 1;
    public String deviceCert = "";

    @Override
    public void parseRep(byte[] body) {
        try {
            ByteBuffer byteBuffer = ByteBuffer.wrap(body);
            state = byteBuffer.get() & 0xff;
            if (state == 0) {
                int leftLen = byteBuffer.remaining();
                // With 0 or 1 bytes after the status, deviceCert stays empty and success is still
                // set.
                if (leftLen > 1) {
                    int sub = byteBuffer.get() & 0xff;
                    // A nonzero sub-status marks failure; e.g. body 00 00 AA BB gives leftLen 3,
                    // sub-status 0, and two bytes encoded.
                    if (sub != 0) {
                        success = false;
                        return;
                    }
                    byte[] data = new byte[leftLen - 1];
                    byteBuffer.get(data);
                    deviceCert = ByteUtils.toText(Base64.encodeBase64(data));
                }
            }
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

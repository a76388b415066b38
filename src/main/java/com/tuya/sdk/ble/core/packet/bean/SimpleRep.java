/*
 * Reads one status byte: status is true when it is 0.
 */
package com.tuya.sdk.ble.core.packet.bean;

public class SimpleRep extends Reps {
    public boolean status;

    @Override
    public void parseRep(byte[] body) {
        try {
            // An empty body throws, is caught, and skips setting success.
            status = (body[0] & 0xff) == 0;
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Reads one status byte, setting status true when it is 0.
 */
package com.tuya.sdk.ble.core.packet.bean;

public class UnbindForceRep extends Reps {
    public boolean status;

    @Override
    public void parseRep(byte[] body) {
        try {
            // An empty body throws, is caught, and success stays unset.
            status = (body[0] & 0xff) == 0;
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

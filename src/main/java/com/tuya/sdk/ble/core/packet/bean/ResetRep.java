/*
 * status is true only when the first byte is 0; an empty reply throws inside the try and leaves
 * success unset.
 */
package com.tuya.sdk.ble.core.packet.bean;

/**
 * Reset 应答
 *
 */
public class ResetRep extends Reps {
    //true: 已重置。false: 未重置
    public boolean status;

    @Override
    public void parseRep(byte[] value) {
        try {
            status = (value[0] & 0xFF) == 0;
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

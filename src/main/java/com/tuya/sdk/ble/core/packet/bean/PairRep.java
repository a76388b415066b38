/*
 * bindStatus is true when the first byte is 0 or 2 and false otherwise; success is set whenever at
 * least one byte is present.
 */
package com.tuya.sdk.ble.core.packet.bean;

/**
 * Pair 应答
 */
public class PairRep extends Reps {
    //设备是否已被绑定。true: 未被绑定。false: 已被绑定
    public boolean bindStatus;

    @Override
    public void parseRep(byte[] value) {
        try {
            bindStatus = (value[0] & 0xFF) == 0 || (value[0] & 0xFF) == 2;
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Reads the first reply byte: 0 means status true and anything else false. An empty payload throws
 * inside the try, so success is not set.
 */
package com.tuya.sdk.ble.core.packet.bean;

/**
 * DeviceStatusSend 应答
 *
 */
public class DeviceStatusSendRep extends Reps {

    //设备当前状态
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

/*
 * Reads a type byte and, only for types 0 and 1, a state byte, then sets success. Other types
 * leave success unset, and so does a one-byte reply, because reading index 1 throws.
 */
package com.tuya.sdk.ble.core.packet.bean;

public class OTASendRep extends Reps{
    //是否是mcu类型
    //0: 设备固件
    //1: mcu固件
    public int type;
    //0: 回复固件, 还未收到
    //1: 回复固件, 已经收到
    public int state;

    @Override
    public void parseRep(byte[] value) {
        try {
            type = value[0] & 0xFF;
            if (type == 0 || type == 1) {
                state = value[1] & 0xFF;
                success = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Reads a type byte and, only for types 0 and 1, four bytes from index 1 converted to the offset.
 * Any other type, or a reply too short for the read, leaves success unset.
 */
package com.tuya.sdk.ble.core.packet.bean;

import com.tuya.sdk.bluetooth.ByteUtils;
import com.tuya.sdk.bluetooth.NumberTextReader;

public class OTAOffsetRep extends Reps {

    //是否是mcu类型
    //0: 设备固件
    //1: mcu固件
    public int type;
    //固件偏移量,从此偏移量开始发送数据
    public int offset;

    @Override
    public void parseRep(byte[] value) {
        try {
            type = value[0] & 0xFF;

            if (type == 0 || type == 1) {
                byte[] offsetbyte = ByteUtils.subBytes(value, 1, 4);
                offset = NumberTextReader.toInt(offsetbyte);
                success = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

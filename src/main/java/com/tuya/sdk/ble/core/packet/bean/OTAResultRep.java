package com.tuya.sdk.ble.core.packet.bean;

public class OTAResultRep extends Reps{

    //是否是mcu类型
    //0: 设备固件
    //1: mcu固件
    public int type;
    //是否已经收到固件
    //0: 还未收到
    //1: 已经收到, 继续后续流程
    //2: 已经收到, 一切完成
    //3: 已经收到, 固件校验失败
    //4: 已经收到, 固件烧录失败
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

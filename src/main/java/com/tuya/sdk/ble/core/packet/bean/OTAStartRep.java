package com.tuya.sdk.ble.core.packet.bean;

/**
 * Reply to the OTA start request.
 */
public class OTAStartRep extends Reps {

    //0: device firmware, 1: mcu firmware
    public int type;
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

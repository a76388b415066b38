/*
 * Parses the acknowledgement of a data-point send. With pv 4 the reply is a 2-byte sn, a flag byte
 * and a status byte; otherwise it is a single status byte. In both forms a zero status byte means
 * status true.
 */
package com.tuya.sdk.ble.core.packet.bean;

import com.tuya.sdk.bluetooth.ByteUtils;

/**
 * DpsSend 应答
 *
 */
public class DpsSendRep extends Reps {
    public int sn = 0;

    //周期数据上报到控制台。数据上报云端，app下发的数据，上报SDK，自上报。都需要应答
    public int flag = 0;

    //设备当前状态
    public boolean status;

    /**
     * The no-argument constructor leaves pv at 0, which selects the short one-byte form.
     */
    public int pv;

    public DpsSendRep() {
    }

    @Override
    public void parseRep(byte[] value) {
        try {
            if (pv == 4) {
                byte[] sn_byte = new byte[2];
                sn_byte[0] = value[0];
                sn_byte[1] = value[1];
                sn = ByteUtils.toUnsignedInt(sn_byte);

                int b_type = value[2] & 0xFF;
                flag = b_type;
                status = (value[3] & 0xFF) == 0;
            } else {
                status = (value[0] & 0xFF) == 0;
            }

            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public DpsSendRep(int pv) {
        this.pv = pv;
    }
}

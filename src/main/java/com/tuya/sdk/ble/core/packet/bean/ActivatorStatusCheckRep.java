/*
 * Parses an activation status reply: a flag byte, then a one-byte token length and that many token
 * bytes as text. Success is set only when the flag is between 1 and 3 and the whole token can be
 * read.
 */
package com.tuya.sdk.ble.core.packet.bean;

import com.tuya.sdk.bluetooth.ByteUtils;

import java.nio.ByteBuffer;

@Deprecated
public class ActivatorStatusCheckRep extends Reps {
    public String token = "";// 返回作为密钥的token
    public int flag;// 1：没有记录; 2：不同手机重复配网; 3：超过3分钟超时

    @Override
    public void parseRep(byte[] value) {
        try {
            ByteBuffer byteBuffer = ByteBuffer.wrap(value);
            flag = byteBuffer.get() & 0xFF;
            // An out-of-range flag keeps its value in the flag field, but the token stays "".
            if (flag < 1 || flag > 3) {
                return;
            }

            byte[] tokenBytes = new byte[byteBuffer.get() & 0xFF];
            byteBuffer.get(tokenBytes);
            token = ByteUtils.toText(tokenBytes);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

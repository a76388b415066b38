/*
 * Parses a timestamped data-point report: three raw header bytes, a time-type byte, a timestamp,
 * then the same id, type, one-byte length and data entries as the untimed report, collected into a
 * BLEDpResponseBean of type 0x8001. Time type 0 carries 13 bytes read as millisecond text, type 1
 * a 4-byte seconds value; both end up in dpTime as seconds.
 */
package com.tuya.sdk.ble.core.packet.bean;

import com.tuya.sdk.ble.core.bean.BLEDpBean;
import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;
import com.tuya.sdk.bluetooth.ByteUtils;
import com.tuya.sdk.bluetooth.TimeFieldReader;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class StatusTimeDpsReportRep extends Reps {
    public BLEDpResponseBean bleDpResponseBean;
    public int dpTime = 0;//second
    public byte rsnh, rshl;
    public int flag;

    @Override
    public void parseRep(byte[] body) {
        try {
            rsnh = body[0];
            rshl = body[1];
            flag = body[2] & 0xff;
            // len tracks the offset of the next unread byte, starting just after the three header
            // bytes.
            int len = 3;
            int timeType = body[len++] & 0xff;
            if (timeType == 0) {//ms
                // 17 is 4 leading bytes plus 13 time bytes; a shorter body returns without setting
                // success.
                if (body.length < 17) return;
                byte[] timeData = ByteUtils.subBytes(body, len, 13);
                len += timeData.length;
                try {
                    // A time text that fails to parse is only logged: dpTime keeps its prior value
                    // and the entries are still read.
                    dpTime = (int) (Long.parseLong(TimeFieldReader.toText(timeData)) / 1000);//ms to s
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (timeType == 1) {//s
                // 8 is 4 leading bytes plus a 4-byte time.
                if (body.length < 8) return;
                byte[] timeData = ByteUtils.subBytes(body, len, 4);
                len += timeData.length;
                dpTime = TimeFieldReader.readInt(timeData, 0);
            }
            // Any other time type consumes only the type byte, so the entries start at offset 4.
            body = ByteUtils.subBytes(body, len, body.length - len);
            BLEDpResponseBean bleDpResponseBean = new BLEDpResponseBean();
            List<BLEDpBean> bleDpBeans = new ArrayList<>();
            bleDpResponseBean.setType(0x8001);
            ByteBuffer byteBuffer = ByteBuffer.wrap(body);
            do {
                int dpid = byteBuffer.get() & 0xff;
                int dptype = byteBuffer.get() & 0xff;
                int dpLen = byteBuffer.get() & 0xff;
                byte[] data = new byte[dpLen];
                byteBuffer.get(data);
                BLEDpBean bleDpBean = new BLEDpBean();
                bleDpBean.setId(dpid);
                bleDpBean.setType(dptype);
                bleDpBean.setLen(dpLen);
                bleDpBean.setData(data);
                bleDpBeans.add(bleDpBean);
            } while (byteBuffer.remaining() > 0);
            bleDpResponseBean.setDpList(bleDpBeans);
            this.bleDpResponseBean = bleDpResponseBean;
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

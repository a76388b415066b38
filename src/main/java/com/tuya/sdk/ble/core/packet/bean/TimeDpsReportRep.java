/*
 * Parses a timestamped data-point report in two layouts chosen by pv, which must be set through
 * the constructor before parseRep runs. With pv 4 a 7-byte header (version, 4-byte sn, b_type,
 * flag) comes first and each entry's length takes two bytes; otherwise the body starts at the
 * time-type byte and lengths take one byte. The time block and entry loop then match the
 * status-timed report, filling dpTime in seconds and a BLEDpResponseBean of type 0x8001.
 */
package com.tuya.sdk.ble.core.packet.bean;

import com.tuya.sdk.ble.core.bean.BLEDpBean;
import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;
import com.tuya.sdk.bluetooth.ByteUtils;
import com.tuya.sdk.bluetooth.TimeFieldReader;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class TimeDpsReportRep extends Reps {
    public BLEDpResponseBean bleDpResponseBean;
    public int dpTime = 0;//second
    public int b_type = 0;
    public int type = 0;
    public int sn = 0;
    public int version;
    public boolean needAck;
    public int flag = 0;
    /**
     * Any value other than 4 selects the layout without the header and with one-byte entry
     * lengths.
     */
    public int pv = 3;//protocol-version

    @Override
    public void parseRep(byte[] body) {
        try {
            if (pv == 4) {
                //v4
                version = body[0] & 0xFF;
                sn = ByteUtils.readInt(new byte[]{body[1], body[2], body[3], body[4]}, 0);
                b_type = body[5] & 0xFF;
                // The low four bits give type and a clear top bit means an ack is needed; e.g.
                // b_type 0x82 gives type 2 and needAck false.
                type = b_type & 0xf;
                needAck = b_type >> 7 == 0;
                flag = body[6] & 0xFF;
                body = ByteUtils.subBytes(body, 7, body.length - 7);
            }

            int len = 0;
            int timeType = body[len++] & 0xff;
            if (timeType == 0) {//ms
                // 14 is the type byte plus 13 time bytes, counted after any v4 header has been cut
                // off; shorter returns without setting success.
                if (body.length < 14) return;
                byte[] timeData = ByteUtils.subBytes(body, len, 13);
                len += timeData.length;
                try {
                    dpTime = (int) (Long.parseLong(TimeFieldReader.toText(timeData)) / 1000);//ms to s
                } catch (NumberFormatException e) {
                    // A failed parse is only logged, so dpTime keeps its prior value and entries
                    // are still read.
                    e.printStackTrace();
                }
            } else if (timeType == 1) {//s
                // 5 is the type byte plus a 4-byte time.
                if (body.length < 5) return;
                byte[] timeData = ByteUtils.subBytes(body, len, 4);
                len += timeData.length;
                dpTime = TimeFieldReader.readInt(timeData, 0);
            }
            // Any other time type consumes only the type byte, so entries start right after it.
            body = ByteUtils.subBytes(body, len, body.length - len);

            BLEDpResponseBean bleDpResponseBean = new BLEDpResponseBean();
            List<BLEDpBean> bleDpBeans = new ArrayList<>();
            bleDpResponseBean.setType(0x8001);
            ByteBuffer byteBuffer = ByteBuffer.wrap(body);
            do {
                int dpid = byteBuffer.get() & 0xff;
                int dptype = byteBuffer.get() & 0xff;

                int dpLen;
                if (pv == 4) {
                    //version 4
                    byte[] arr = new byte[2];
                    byteBuffer.get(arr);
                    // Version 4 entries carry a two-byte length field, converted with
                    // ByteUtils.toUnsignedInt.
                    dpLen = ByteUtils.toUnsignedInt(arr);
                } else {
                    dpLen = byteBuffer.get() & 0xff;
                }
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

    /**
     * Leaves pv at 3.
     */
    public TimeDpsReportRep() {

    }

    public TimeDpsReportRep(int pv) {
        this.pv = pv;
    }
}

/*
 * Parses a data-point report: three header bytes kept as rsnh, rshl and an unsigned flag, then a
 * run of entries of id, type, one-byte length and that many data bytes, gathered into a
 * BLEDpResponseBean of type 0x8001. Every entry must be complete, since any underflow aborts the
 * parse before the bean is stored or success is set.
 */
package com.tuya.sdk.ble.core.packet.bean;

import com.tuya.sdk.ble.core.bean.BLEDpBean;
import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;
import com.tuya.sdk.bluetooth.ByteUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class StatusDpsReportRep extends Reps {
    public BLEDpResponseBean bleDpResponseBean;
    public byte rsnh, rshl;
    public int flag;

    @Override
    public void parseRep(byte[] body) {
        try {
            rsnh = body[0];
            rshl = body[1];
            flag = body[2] & 0xff;
            body = ByteUtils.subBytes(body, 3, body.length - 3);
            BLEDpResponseBean bleDpResponseBean = new BLEDpResponseBean();
            List<BLEDpBean> bleDpBeans = new ArrayList<>();
            bleDpResponseBean.setType(0x8001);
            ByteBuffer byteBuffer = ByteBuffer.wrap(body);
            // The do-while reads at least one entry, so a body of only the three header bytes
            // underflows and success stays unset; e.g. entry bytes 01 01 02 AB CD yield id 1, type
            // 1, length 2, data AB CD.
            do {
                int dpid = byteBuffer.get() & 0xff;
                int dptype = byteBuffer.get() & 0xff;
                int len = byteBuffer.get() & 0xff;
                byte[] data = new byte[len];
                byteBuffer.get(data);
                BLEDpBean bleDpBean = new BLEDpBean();
                bleDpBean.setId(dpid);
                bleDpBean.setType(dptype);
                bleDpBean.setLen(len);
                bleDpBean.setData(data);
                bleDpBeans.add(bleDpBean);
            } while (byteBuffer.remaining() > 0);
            bleDpResponseBean.setDpList(bleDpBeans);

            // Stored only after the loop, so a truncated entry leaves bleDpResponseBean unchanged.
            this.bleDpResponseBean = bleDpResponseBean;
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Parses a data-point report into a BLEDpResponseBean that holds one BLEDpBean per record. With pv
 * 4, a header comes first: a version byte, a 4-byte sn, a type byte and a flag byte. In that mode
 * each record's length takes two bytes; otherwise lengths take one byte. Records are read as id,
 * type, length and data until no bytes remain.
 */
package com.tuya.sdk.ble.core.packet.bean;

import com.tuya.sdk.ble.core.bean.BLEDpBean;
import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;
import com.tuya.sdk.bluetooth.ByteUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * DpsSendReport应答
 *
 */
public class DpsReportRep extends Reps {

    public int version = 0;
    public int sn = 0;
    public int b_type = 0;
    public int type = 0;
    public boolean needAck;
    public int flag = 0; //no flag

    /**
     * The no-argument constructor leaves this at 3; only the value 4 changes how the payload is
     * read.
     */
    public int pv = 3;//default protocol version is 3

    public BLEDpResponseBean bleDpResponseBean;

    public DpsReportRep() {
    }

    @Override
    public void parseRep(byte[] value) {
        try {
            BLEDpResponseBean dpResponseBean = new BLEDpResponseBean();
            List<BLEDpBean> dpList = new ArrayList<>();

            // The response type is fixed at 32769 whichever pv was used to parse.
            dpResponseBean.setType(32769);

            //弱网头部解析
            ByteBuffer byteBuffer = ByteBuffer.wrap(value);

            if (pv == 4) {
                version = byteBuffer.get() & 0xFF;
                byte[] sn_byte = new byte[4];
                byteBuffer.get(sn_byte);
                sn = ByteUtils.readInt(sn_byte, 0);
                int b_type_temp = byteBuffer.get() & 0xFF;
                b_type = b_type_temp;
                // The low nibble is the type and bit 7 is the ack bit. A clear bit means an ack is
                // needed, e.g. 0x81 gives type 1 and needAck false.
                type = b_type_temp & 0x0F;
                int is_ack = b_type_temp >> 7;

                if (is_ack == 0) {
                    needAck = true;
                } else {
                    needAck = false;
                }
                flag = byteBuffer.get() & 0xFF;
            }

            //src数据类型
            byte[] dp_data;
            // The do-while always reads at least one record, so an empty payload throws. A record
            // whose length runs past the end also throws. In both cases the partial list is
            // dropped, bleDpResponseBean stays null and success is not set. For example, with pv 3
            // the bytes {1, 1, 1, 7} give one record: id 1, type 1, length 1, data {7}.
            do {
                BLEDpBean dp = new BLEDpBean();

                int data_id = byteBuffer.get() & 0xFF;
                dp.setId(data_id);

                int data_type = byteBuffer.get() & 0xFF;
                dp.setType(data_type);

                int data_len = 0;
                if (pv == 4) {
                    byte[] dp_data_len_byte = new byte[2];
                    byteBuffer.get(dp_data_len_byte);
                    data_len = ByteUtils.toUnsignedInt(dp_data_len_byte);
                } else {
                    data_len = byteBuffer.get() & 0xFF;
                }

                dp.setLen(data_len);

                dp_data = new byte[data_len];
                byteBuffer.get(dp_data);
                dp.setData(dp_data);

                dpList.add(dp);
            } while (byteBuffer.remaining() > 0);

            dpResponseBean.setDpList(dpList);
            bleDpResponseBean = dpResponseBean;

            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public DpsReportRep(int pv) {
        this.pv = pv;
    }
}

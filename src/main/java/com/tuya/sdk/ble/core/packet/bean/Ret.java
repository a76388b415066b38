/*
 * Holds one received frame. parse() reads the flag byte, then either takes the payload as plain
 * data or decrypts it and checks its CRC. dataParse() then picks a Reps subclass by command code
 * and hands it the payload. raw must be set before parse is called, and encrypted frames also need
 * the key. Afterwards reps holds the parsed reply, or the default empty Reps when the code is
 * unknown, the CRC fails or an exception occurs before dispatch.
 */
package com.tuya.sdk.ble.core.packet.bean;

import com.tuya.sdk.bluetooth.BleCommandNames;
import com.tuya.sdk.bluetooth.ByteUtils;
import com.tuya.sdk.bluetooth.Crc16;
import com.tuya.sdk.bluetooth.FrameCipher;
import com.tuya.sdk.bluetooth.HexDump;
import com.tuya.sdk.bluetooth.NumberTextReader;
import com.tuya.smart.android.common.utils.L;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Ret {

    public static final String TAG = "Ret";

    public int version;
    public int code;
    public int sn_ack;
    public int sn;
    public int length;
    public int flag;
    public byte raw[];
    public byte data[];
    public byte iv[];
    /**
     * Starts as a plain Reps, so reps is never null even when no parser matches.
     */
    public Reps reps = new Reps();

    // picks the response parser by command code
    private void dataParse() {
        // Each branch replaces reps with a new parser and feeds it data. Codes 39, 32774 and 32775
        // reuse existing parsers with pv 4, and unlisted codes leave reps unchanged. On a plain
        // frame parse never sets code, so a new Ret keeps code 0 and always gets DeviceInfoRep.
        if (code == 0) {
            reps = new DeviceInfoRep();
            ((DeviceInfoRep) reps).parseRep(data);
        } else if (code == 1) {
            reps = new PairRep();
            ((PairRep) reps).parseRep(data);
        } else if (code == 5) {
            reps = new UnbindRep();
            ((UnbindRep) reps).parseRep(data);
        } else if (code == 6) {
            reps = new ResetRep();
            ((ResetRep) reps).parseRep(data);
        } else if (code == 2) {
            reps = new DpsSendRep();
            ((DpsSendRep) reps).parseRep(data);
        } else if (code == 39) {
            reps = new DpsSendRep(4);
            ((DpsSendRep) reps).parseRep(data);
        } else if (code == 3) {
            reps = new DeviceStatusSendRep();
            ((DeviceStatusSendRep) reps).parseRep(data);
        } else if (code == 32769) {
            reps = new DpsReportRep();
            ((DpsReportRep) reps).parseRep(data);
        } else if (code == 32785) {
            reps = new Time1ReqRep();
            ((Time1ReqRep) reps).parseRep(data);
        } else if (code == 32786) {
            reps = new Time2ReqRep();
            ((Time2ReqRep) reps).parseRep(data);
        } else if (code == 12) {
            reps = new OTAStartRep();
            ((OTAStartRep) reps).parseRep(data);
        } else if (code == 13) {
            reps = new OTAFileRep();
            ((OTAFileRep) reps).parseRep(data);
        } else if (code == 14) {
            reps = new OTAOffsetRep();
            ((OTAOffsetRep) reps).parseRep(data);
        } else if (code == 15) {
            reps = new OTASendRep();
            ((OTASendRep) reps).parseRep(data);
        } else if (code == 16) {
            reps = new OTAResultRep();
            ((OTAResultRep) reps).parseRep(data);
        } else if (code == 32772) {
            reps = new StatusDpsReportRep();
            ((StatusDpsReportRep) reps).parseRep(data);
        } else if (code == 32773) {
            reps = new StatusTimeDpsReportRep();
            ((StatusTimeDpsReportRep) reps).parseRep(data);
        } else if (code == 32771) {
            reps = new TimeDpsReportRep();
            ((TimeDpsReportRep) reps).parseRep(data);
        } else if (code == 20) {
            reps = new UnbindForceRep();
            ((UnbindForceRep) reps).parseRep(data);
        } else if (code == 33) {
            reps = new SendWiFiInfoRep();
            ((SendWiFiInfoRep) reps).parseRep(data);
        } else if (code == 34) {
            reps = new WiFiConfigResultRep();
            ((WiFiConfigResultRep) reps).parseRep(data);
        } else if (code == 35) {
            reps = new DataTransferRep();
            ((DataTransferRep) reps).parseRep(data);
        } else if (code == 21) {
            reps = new SecurityAuth1Rep();
            ((SecurityAuth1Rep) reps).parseRep(data);
        } else if (code == 22) {
            reps = new SecurityAuth2Rep();
            ((SecurityAuth2Rep) reps).parseRep(data);
        } else if (code == 23) {
            reps = new SecurityAuth3Rep();
            ((SecurityAuth3Rep) reps).parseRep(data);
        } else if (code == 32774) {
            reps = new DpsReportRep(4);
            ((DpsReportRep) reps).parseRep(data);
        } else if (code == 32775) {
            reps = new TimeDpsReportRep(4);
            ((TimeDpsReportRep) reps).parseRep(data);
        }
    }

    public void parse(byte encryption_key[]) {
        try {
            // A zero flag marks a plain frame: the payload is everything after the flag byte, and
            // sn, code and length are left untouched.
            flag = raw[0] & 0xff;
            if (flag == 0) {
                data = ByteUtils.subBytes(raw, 1, raw.length - 1);
            } else {
                // The 16-byte IV sits at bytes 1 to 16 and the ciphertext runs from byte 17 to the
                // end, e.g. a 49-byte raw frame carries 32 ciphertext bytes.
                iv = ByteUtils.subBytes(raw, 1, 16);
                byte head_packet[] = ByteUtils.subBytes(raw, 17, raw.length - 17);
                //假如加密报文长度不够,会抛异常
                byte decrypted[] = FrameCipher.decrypt(encryption_key, iv, head_packet);
                // The decrypted layout is 4 sn bytes, 4 ack bytes, 2 code bytes, 2 length bytes,
                // the payload, then a 2-byte CRC, so 14 bytes of overhead. For example, a length
                // of 3 needs at least 17 decrypted bytes; fewer throws and dataParse is skipped.
                ByteBuffer byteBuffer = ByteBuffer.wrap(decrypted);
                byte sn[] = new byte[4];
                byte ack[] = new byte[4];
                byte code[] = new byte[2];
                byte len[] = new byte[2];
                byteBuffer.get(sn);
                byteBuffer.get(ack);
                byteBuffer.get(code);
                byteBuffer.get(len);
                this.sn = NumberTextReader.toInt(sn);
                this.sn_ack = NumberTextReader.toInt(ack);
                this.code = NumberTextReader.toUnsignedShort(code);
                this.length = NumberTextReader.toUnsignedShort(len);

                byte payload[] = new byte[this.length];
                byteBuffer.get(payload);
                byte crc[] = new byte[2];
                byteBuffer.get(crc);

                // The CRC covers the header fields and the payload in the order they were read,
                // but not the CRC bytes. On a mismatch the method returns before data is assigned
                // and before dispatch.
                List<byte[]> check_crc_arr = new ArrayList<>();
                check_crc_arr.add(sn);
                check_crc_arr.add(ack);
                check_crc_arr.add(code);
                check_crc_arr.add(len);
                check_crc_arr.add(payload);
                byte crc_result[] = Crc16.checksum(ByteUtils.concat(check_crc_arr));
                if (Arrays.equals(crc, crc_result)) {
                    L.i(TAG, "parse: crc success");
                } else {
                    L.d(TAG, "parse: crc fail    crc = " + HexDump.dump(crc_result) +
                        ", receive crc = " + HexDump.dump(crc));
                    return;
                }
                this.data = payload;
            }

            // Reached only for plain frames and for encrypted frames whose CRC matched.
            dataParse();
        } catch (Exception e) {
            // Fields set before the failure, such as flag, iv, sn or code, keep their values.
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        // Shows the code through BleCommandNames and dumps data in hex on a new line.
        return "Ret{" +
            "version=" + version +
            ", code=" + BleCommandNames.nameOf(code) +
            ", sn_ack=" + sn_ack +
            ", sn=" + sn +
            ", length=" + length +
            ", flag=" + flag +
            ", reps=" + reps +
            "\n" +
            ", data=" + HexDump.dump(data) +
            '}';
    }
}

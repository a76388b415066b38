package com.tuya.sdk.ble.core.packet.bean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tuya.sdk.ble.core.bean.BLEDpBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class RetTest {

    private static final byte[] KEY = "0123456789abcdef".getBytes();
    private static final byte[] IV = "fedcba9876543210".getBytes();

    @Test
    public void anEncryptedDpReportGivesItsDataPoints() throws Exception {
        Ret ret = new Ret();
        ret.raw = frame(0x8001, new byte[]{1, 1, 1, 1, 2, 2, 2, 0, 7}, false);

        ret.parse(KEY);

        assertEquals(0x8001, ret.code);
        assertEquals(9, ret.sn);
        BLEDpBean second = ((DpsReportRep) ret.reps).bleDpResponseBean.getDpList().get(1);
        assertEquals(2, second.getId());
        assertArrayEquals(new byte[]{0, 7}, second.getData());
    }

    @Test
    public void aFrameWithABadChecksumIsDropped() throws Exception {
        Ret ret = new Ret();
        ret.raw = frame(0x8001, new byte[]{1, 1, 1, 1}, true);

        ret.parse(KEY);

        assertFalse(ret.reps.success);
        assertEquals(null, ret.data);
    }

    @Test
    public void deviceInfoOfProtocol2CarriesATextAuthKey() {
        byte[] body = new byte[46];
        body[2] = 2;
        body[5] = 1;
        Arrays.fill(body, 14, 46, (byte) 'k');
        DeviceInfoRep rep = new DeviceInfoRep();

        rep.parseRep(body);

        assertTrue(rep.success && rep.isBind);
        assertEquals("2.0", rep.protocolVersion);
        assertEquals("kkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkk", rep.authKey);
        body[2] = 1;
        rep.parseRep(body);
        assertFalse(rep.success);
    }

    @Test
    public void aDeviceIdFillingItsWholeFieldIsRead() {
        byte[] body = new byte[77];
        body[2] = 3;
        Arrays.fill(body, 55, 77, (byte) 'd');
        DeviceInfoRep rep = new DeviceInfoRep();

        rep.parseRep(body);

        assertEquals("dddddddddddddddddddddd", rep.devId);
    }

    private static byte[] frame(int code, byte[] data, boolean badCrc) throws Exception {
        ByteBuffer head = ByteBuffer.allocate(12 + data.length);
        head.putInt(9).putInt(0).putShort((short) code).putShort((short) data.length).put(data);
        byte[] crc = com.tuya.sdk.bluetooth.Crc16.checksum(head.array());
        crc[0] ^= badCrc ? 1 : 0;
        ByteBuffer plain = ByteBuffer.allocate((head.capacity() + 2 + 15) / 16 * 16);
        plain.put(head.array()).put(crc);
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return ByteBuffer.allocate(17 + plain.capacity()).put((byte) 1).put(IV).put(cipher.doFinal(plain.array())).array();
    }
}

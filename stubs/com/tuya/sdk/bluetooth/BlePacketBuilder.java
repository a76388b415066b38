// Stands in for the BLE SDK's packet builder: a command is sn, ack, code, length, data and a
// CRC; an encrypted packet is the flag, the IV and the command under AES-CBC with the key.
package com.tuya.sdk.bluetooth;

import java.nio.ByteBuffer;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BlePacketBuilder {

    public static byte[] buildCommand(int sn, int ack, int code, byte[] data, int length) {
        ByteBuffer head = ByteBuffer.allocate(12 + length);
        head.putInt(sn).putInt(ack).putShort((short) code).putShort((short) length).put(data, 0, length);
        byte[] crc = Crc16.checksum(head.array());
        return ByteBuffer.allocate(head.capacity() + 2).put(head.array()).put(crc).array();
    }

    public static byte[] encryptPacket(byte[] key, int flag, byte[] iv, byte[] command) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(Arrays.copyOf(command, (command.length + 15) / 16 * 16));
            return ByteBuffer.allocate(1 + iv.length + body.length).put((byte) flag).put(iv).put(body).array();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot encrypt the packet", e);
        }
    }
}

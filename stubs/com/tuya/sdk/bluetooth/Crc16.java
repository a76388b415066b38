// Stands in for the BLE SDK's frame checksum: CRC-16 (polynomial 0xA001, start 0xFFFF), high byte first.
package com.tuya.sdk.bluetooth;

public class Crc16 {

    public static byte[] checksum(byte[] bytes) {
        int crc = 0xFFFF;
        for (byte b : bytes) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return new byte[]{(byte) (crc >> 8), (byte) crc};
    }
}

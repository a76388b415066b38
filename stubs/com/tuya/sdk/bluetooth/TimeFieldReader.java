// Stands in for the BLE SDK's time-field reader.
package com.tuya.sdk.bluetooth;

public class TimeFieldReader {

    /** Big-endian int in the four bytes from {@code offset}. */
    public static int readInt(byte[] bytes, int offset) {
        return ByteUtils.readInt(bytes, offset);
    }

    /** {@code bytes} as text. */
    public static String toText(byte[] bytes) {
        return ByteUtils.toText(bytes);
    }
}

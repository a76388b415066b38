// Stands in for the BLE SDK's number and text reader.
package com.tuya.sdk.bluetooth;

import java.nio.charset.StandardCharsets;

public class NumberTextReader {

    /** Unsigned big-endian value of two bytes. */
    public static int toUnsignedShort(byte[] bytes) {
        return ByteUtils.toUnsignedInt(bytes);
    }

    /** Big-endian value of four bytes. */
    public static int toInt(byte[] bytes) {
        return ByteUtils.toUnsignedInt(bytes);
    }

    /** {@code bytes} as text. */
    public static String toText(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}

// Stands in for the BLE SDK's byte helper: sub-arrays, joins, big-endian numbers, text and hex.
package com.tuya.sdk.bluetooth;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

public class ByteUtils {

    /** {@code length} bytes of {@code src} from {@code start}. */
    public static byte[] subBytes(byte[] src, int start, int length) {
        return Arrays.copyOfRange(src, start, start + length);
    }

    /** The big-endian int in the four bytes of {@code src} from {@code offset}. */
    public static int readInt(byte[] src, int offset) {
        return toUnsignedInt(subBytes(src, offset, 4));
    }

    /** The bytes of all parts, one after another. */
    public static byte[] concat(List<byte[]> parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    /** The unsigned big-endian number in {@code bytes}. */
    public static int toUnsignedInt(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    /** Lower-case hex of {@code bytes}. */
    public static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return hex.toString();
    }

    /** {@code bytes} as text. */
    public static String toText(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}

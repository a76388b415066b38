// Stands in for the BLE SDK's number and text reader.
package com.tuya.sdk.bluetooth;

import java.nio.charset.StandardCharsets;

public class o0000OoO {

    /** Unsigned big-endian value of two bytes. */
    public static int OooO00o(byte[] bytes) {
        return o0000O0.OooO0O0(bytes);
    }

    /** Big-endian value of four bytes. */
    public static int OooO0OO(byte[] bytes) {
        return o0000O0.OooO0O0(bytes);
    }

    /** {@code bytes} as text. */
    public static String OooO0Oo(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}

// Stands in for the BLE SDK's time-field reader.
package com.tuya.sdk.bluetooth;

public class o0000O0O {

    /** Big-endian int in the four bytes from {@code offset}. */
    public static int OooO00o(byte[] bytes, int offset) {
        return o0000O0.OooO00o(bytes, offset);
    }

    /** {@code bytes} as text. */
    public static String OooO0o0(byte[] bytes) {
        return o0000O0.OooO0o0(bytes);
    }
}

// Stands in for the BLE SDK's hex dump of a frame.
package com.tuya.sdk.bluetooth;

public class o0000OO {

    public static String OooO00o(byte[] bytes) {
        return bytes == null ? "null" : o0000O0.OooO0o(bytes);
    }
}

// Stands in for the BLE SDK's check that bytes are printable ASCII.
package com.tuya.sdk.bluetooth;

public class AsciiChecker {

    public static boolean isPrintableAscii(byte[] bytes) {
        for (byte b : bytes) {
            if (b < 0x20 || b > 0x7E) {
                return false;
            }
        }
        return true;
    }
}

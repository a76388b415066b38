// Stands in for the BLE SDK's command-code names used in frame logs.
package com.tuya.sdk.bluetooth;

public class BleCommandNames {

    public static String nameOf(int code) {
        switch (code) {
            case 0: return "DEVICE_INFO";
            case 1: return "PAIR";
            case 2: return "DP_SEND";
            case 3: return "DEVICE_STATUS";
            case 5: return "UNBIND";
            case 6: return "RESET";
            case 32769: return "DP_REPORT";
            default: return "0x" + Integer.toHexString(code);
        }
    }
}

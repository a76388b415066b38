// Stands in for the BLE SDK's hex dump of a frame.
package com.tuya.sdk.bluetooth;

public class HexDump {

    public static String dump(byte[] bytes) {
        return bytes == null ? "null" : ByteUtils.toHex(bytes);
    }
}

// Stands in for the BLE SDK's display text of bytes.
package com.tuya.sdk.bluetooth;

import java.util.Arrays;

public class ByteFormatUtils {

    public static String toDisplayString(byte[] bytes) {
        return Arrays.toString(bytes);
    }
}

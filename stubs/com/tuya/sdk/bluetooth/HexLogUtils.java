// Stands in for the BLE SDK's hex text of bytes for logs.
package com.tuya.sdk.bluetooth;

import com.tuya.smart.android.common.utils.HexUtil;

public class HexLogUtils {

    public static String toHexString(byte[] bytes) {
        return HexUtil.bytesToHexString(bytes);
    }
}

// Stands in for the BLE SDK's hex-text reader.
package com.tuya.sdk.bluetooth;

import com.tuya.smart.android.common.utils.HexUtil;

public class HexConverter {

    public static byte[] hexToBytes(String hex) {
        return HexUtil.hexStringToBytes(hex);
    }
}

package com.tuya.smart.android.common.utils;

/**
 * Base64 decoding of byte arrays (standard alphabet, line breaks ignored).
 */
public class Base64 {

    public static byte[] decodeBase64(byte[] data) {
        return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
    }
}

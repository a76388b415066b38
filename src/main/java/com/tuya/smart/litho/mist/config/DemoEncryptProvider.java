/*
 * Hashes text with MD5 when the algorithm name is exactly lowercase "md5" and returns lowercase
 * hex; any other name, or a missing MD5 digest, yields null.
 */
package com.tuya.smart.litho.mist.config;

import com.tuya.android.mist.api.Config;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DemoEncryptProvider implements Config.EncryptProvider {
    @Override
    public String encryptToText(String algorithm, String data) {
        if("md5".equals(algorithm)){
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                // getBytes() uses the platform default charset, so non-ASCII text hashes in that
                // encoding.
                digest.update(data.getBytes());
                return md5Byte2String(digest.digest());
            } catch (NoSuchAlgorithmException e) {
            }
        }
        return null;
    }


    private String md5Byte2String(byte[] input) {
        StringBuilder builder = new StringBuilder();
        for (byte i : input) {
            // %02x gives two hex digits per byte, e.g. 0x0a becomes "0a" and -1 becomes "ff", so a
            // 16-byte digest gives 32 characters.
            builder.append(String.format("%02x", i));
        }
        return builder.toString();
    }
}

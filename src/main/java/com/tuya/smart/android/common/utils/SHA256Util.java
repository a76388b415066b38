/*
 * Computes SHA-256 digests and renders them as lowercase hex or Base64 text. Both sha256 overloads
 * go through getHash and HexUtil, while getBase64Hash digests and encodes on its own. String
 * inputs use getBytes() with the platform default charset, so results for non-ASCII text depend on
 * that charset.
 */
package com.tuya.smart.android.common.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA256Util {

    private static byte[] getHash(String str){
        return getHash(str.getBytes());
    }

    /**
     * 获取SHA256
     */
    private static byte[] getHash(byte[] dataBytes) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // md is null only when SHA-256 is unavailable, and callers then get null.
        if (null != md) {
            md.reset();
            return md.digest(dataBytes);
        }
        return null;
    }

    public static String sha256(byte[] dataBytes) {
        byte[] result = getHash(dataBytes);
        if (null == result) {
            return null;
        }
        String hash = HexUtil.bytesToHexString(result);
        if (hash != null) {
            hash = hash.toLowerCase();
        }

        return hash;
    }

    public static String sha256(String str) {
        return sha256(str.getBytes());
    }

    public static String getBase64Hash(String str){
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.reset();
            // The Base64 form of the 32-byte digest is always 44 characters.
            return new String(Base64.encodeBase64(messageDigest.digest(str.getBytes())));
        } catch (Throwable e){
            L.w("",e.toString(),e);
        }

        return null;
    }

}

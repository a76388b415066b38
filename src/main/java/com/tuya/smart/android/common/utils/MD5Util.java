package com.tuya.smart.android.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests in Base64 form.
 */
public final class MD5Util {

    private MD5Util() {
    }

    public static String md5AsBase64(String text) {
        MessageDigest md5 = md5();
        return base64Text(md5.digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    public static String md5AsBase64(File file) throws IOException {
        MessageDigest md5 = md5();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                md5.update(buffer, 0, n);
            }
        }
        return base64Text(md5.digest());
    }

    private static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64Text(byte[] digest) {
        return new String(Base64.encodeBase64(digest), StandardCharsets.US_ASCII);
    }
}

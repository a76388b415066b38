package com.tuya.smart.android;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A text file kept encrypted (AES-CBC, a random IV ahead of the data) with a key derived from
 * the given key text.
 */
public class SecurityFile {

    private static final int IV_LENGTH = 16;

    private final File file;
    private final SecretKeySpec key;

    public SecurityFile(String dir, String name, String key) throws GeneralSecurityException {
        this.file = new File(dir, name);
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        this.key = new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }

    public void storeToFile(String content) throws IOException, GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        byte[] data = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
        byte[] out = Arrays.copyOf(iv, IV_LENGTH + data.length);
        System.arraycopy(data, 0, out, IV_LENGTH, data.length);
        Files.write(file.toPath(), out);
    }

    /** The text, or "" when there is no file. */
    public String loadFromFile() throws IOException, GeneralSecurityException {
        if (!file.exists()) {
            return "";
        }
        byte[] in = Files.readAllBytes(file.toPath());
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(in, 0, IV_LENGTH));
        return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
    }

    public boolean remove() {
        return file.delete();
    }

    /** Nothing stays open between calls. */
    public void close() {
    }
}

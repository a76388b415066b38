package com.tuya.smart.android.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

import unnamed.AppContextHolder;

/**
 * The app's key-value preferences.
 */
public final class PreferencesUtil {

    private static final String NAME = "app_preferences";
    private static final String GLOBAL_KEY_PREFIX = "global_key_";

    private PreferencesUtil() {
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void set(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void set(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void set(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void set(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    /** Kept as Base64 text. */
    public static void set(String key, byte[] value) {
        set(key, value == null ? null : Base64.encodeToString(value, Base64.NO_WRAP));
    }

    public static String getString(String key) {
        return getString(key, null);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    /** 0 when unset. */
    public static long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public static byte[] getBytes(String key, byte[] defValue) {
        String text = getString(key);
        return text == null ? defValue : Base64.decode(text, Base64.NO_WRAP);
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    /** The secret key kept for {@code id}: made at random on first use, the same ever after. */
    public static synchronized String getGlobalPrefrencesKey(String id) {
        String key = getString(GLOBAL_KEY_PREFIX + id);
        if (key == null) {
            byte[] random = new byte[16];
            new SecureRandom().nextBytes(random);
            key = Base64.encodeToString(random, Base64.NO_WRAP);
            prefs().edit().putString(GLOBAL_KEY_PREFIX + id, key).commit();
        }
        return key;
    }
}

// Stands in for the device SDK's preference store: keeps the values the app sets, in memory.
package com.tuya.smart.android.base.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PreferencesUtil {

    private static final Map<String, String> VALUES = new ConcurrentHashMap<>();

    public static void set(String key, String value) {
        if (value == null) {
            VALUES.remove(key);
        } else {
            VALUES.put(key, value);
        }
    }

    public static String getString(String key) {
        return key == null ? null : VALUES.get(key);
    }
}

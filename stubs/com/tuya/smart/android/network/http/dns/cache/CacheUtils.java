// Stands in for the cloud SDK's network cache: it keeps in memory what it is handed.
package com.tuya.smart.android.network.http.dns.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheUtils {

    private static final Map<String, String> VALUES = new ConcurrentHashMap<>();

    public static String getString(String key, String defValue) {
        String value = VALUES.get(key);
        return value == null ? defValue : value;
    }

    public static void set(String key, String value) {
        VALUES.put(key, value);
    }
}

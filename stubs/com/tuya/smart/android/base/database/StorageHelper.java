// Stands in for the cloud SDK's key-value storage: values kept in memory under their key (the SDK
// keeps the logged-in user's JSON under "json_user").
package com.tuya.smart.android.base.database;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StorageHelper {

    private static final Map<String, String> VALUES = new ConcurrentHashMap<>();

    private StorageHelper() {
    }

    public static void setStringValue(String key, String value) {
        VALUES.put(key, value);
    }

    public static String getStringValue(String key, String defaultValue) {
        return VALUES.getOrDefault(key, defaultValue);
    }
}

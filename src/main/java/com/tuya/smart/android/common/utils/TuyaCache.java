/*
 * Holds one process-wide key-value map behind a singleton that is created when getInstance first
 * loads Holder. The map is not synchronized, and onDestroy empties it.
 */
package com.tuya.smart.android.common.utils;

import java.util.HashMap;

public class TuyaCache {
    private final HashMap<String, Object> mHashMap = new HashMap<>(16);

    private TuyaCache() {
    }

    public static TuyaCache getInstance() {
        return Holder.tuyaCache;
    }

    public void putKey(String key, Object value) {
        mHashMap.put(key, value);
    }

    public Object getKey(String key) {
        return mHashMap.get(key);
    }

    public void onDestroy() {
        mHashMap.clear();
    }

    static class Holder {
        static TuyaCache tuyaCache = new TuyaCache();

        private Holder() {
        }
    }
}

package com.tuya.smart.android.tangram.utils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Values made once per key by {@link #create(Object)} and kept.
 */
public abstract class CacheValueStorage<K, V> {

    private final ConcurrentMap<K, V> values = new ConcurrentHashMap<>();

    protected abstract V create(K key);

    public V get(K key) {
        V value = values.get(key);
        if (value == null) {
            value = create(key);
            V prev = values.putIfAbsent(key, value);
            if (prev != null) {
                value = prev;
            }
        }
        return value;
    }
}

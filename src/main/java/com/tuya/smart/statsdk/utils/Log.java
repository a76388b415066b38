package com.tuya.smart.statsdk.utils;

/**
 * Where the statistics engine writes what it does.
 */
public interface Log {
    void log(String tag, String message);
}

package com.tuya.android.mist.api;

/**
 * Settings of the template engine.
 */
public class Config {

    /**
     * Receives the engine's log lines (levels of android.util.Log).
     */
    public interface Logger {
        void log(int level, String message, Throwable throwable);
    }
}

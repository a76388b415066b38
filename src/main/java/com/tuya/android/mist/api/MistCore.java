package com.tuya.android.mist.api;

/**
 * The template engine's entry point.
 */
public class MistCore {

    private static final MistCore INSTANCE = new MistCore();

    private boolean debug;

    public static MistCore getInstance() {
        return INSTANCE;
    }

    public boolean isDebug() {
        return debug;
    }
}

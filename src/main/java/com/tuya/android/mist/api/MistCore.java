package com.tuya.android.mist.api;

/**
 * The template engine's entry point.
 */
public class MistCore {

    private static final MistCore INSTANCE = new MistCore();

    private Config config;

    public static MistCore getInstance() {
        return INSTANCE;
    }

    /**
     * Sets what the host app gives the engine; done once at start-up.
     */
    public void init(Config config) {
        this.config = config;
    }

    public Config getConfig() {
        return config;
    }

    public boolean isDebug() {
        return config != null && config.isDebug();
    }
}

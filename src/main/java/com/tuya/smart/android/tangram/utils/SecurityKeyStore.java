package com.tuya.smart.android.tangram.utils;

import unnamed.AppContextHolder;

/**
 * The key the config files are encrypted with: the app's key.
 */
public final class SecurityKeyStore {

    private SecurityKeyStore() {
    }

    public static String loadRuntimeKey() {
        return AppContextHolder.getInstance().getAppKey();
    }
}

// Stands in for the UI SDK's app configuration.
package com.tuyasmart.stencil.app;

public final class AppUiSdkConfig {

    private static boolean homeAsRoot;

    private AppUiSdkConfig() {
    }

    /**
     * Whether the home screen is the root of the task; the host has not set it here.
     */
    public static boolean isHomeAsRoot() {
        return homeAsRoot;
    }
}

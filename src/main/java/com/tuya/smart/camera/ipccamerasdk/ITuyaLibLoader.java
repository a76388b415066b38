/*
 * Hook for loading a native library by name.
 */
package com.tuya.smart.camera.ipccamerasdk;

public interface ITuyaLibLoader {
    void loadLibrary(String libName);
}

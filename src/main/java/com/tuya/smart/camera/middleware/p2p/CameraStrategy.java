package com.tuya.smart.camera.middleware.p2p;

public final class CameraStrategy {
    /**
     * Loads implementations by name, so a missing module fails only when its provider is
     * requested. Unknown providers throw RuntimeException.
     */
    public static Class getCamera(int provider) throws ClassNotFoundException {
        if (provider == 4) {
            return Class.forName("com.tuya.smart.ipc.fisheye.sdk.EapilCameraPlayer");
        }
        switch (provider) {
            case 1:
                return Class.forName("com.tuya.smart.camera.camerasdk.IPCTutkP2PCamera");
            case 2:
                return Class.forName("com.tuya.smart.camera.ipccamerasdk.IPCTuyaP2PCamera");
            case 3:
                return Class.forName("com.tuya.smart.camera.ipccamerasdk.IPCTuyaStationP2PCamera");
            default:
                throw new RuntimeException("provider is not support!!!");
        }
    }
}

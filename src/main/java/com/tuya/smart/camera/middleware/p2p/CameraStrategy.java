/*
 * Maps a provider constant to a camera implementation class loaded by name, so the SDK classes are
 * needed only at runtime; CameraP2pHolder creates the returned class through its no-argument
 * constructor.
 */
package com.tuya.smart.camera.middleware.p2p;

import com.tuya.smart.camera.ipccamerasdk.utils.CameraConstant;

public final class CameraStrategy {
    public static Class getCamera(int provider) throws ClassNotFoundException {
        if (provider == CameraConstant.SDK_PROVIDER_EAPIL) {
            return Class.forName("com.tuya.smart.ipc.fisheye.sdk.EapilCameraPlayer");
        }
        switch (provider) {
            case CameraConstant.SDK_PROVIDER_V1:
                return Class.forName("com.tuya.smart.camera.camerasdk.IPCTutkP2PCamera");
            case CameraConstant.SDK_PROVIDER_V2:
                return Class.forName("com.tuya.smart.camera.ipccamerasdk.IPCTuyaP2PCamera");
            case CameraConstant.SDK_PROVIDER_V3:
                return Class.forName("com.tuya.smart.camera.ipccamerasdk.IPCTuyaStationP2PCamera");
            default:
                // Unknown providers throw here; CameraP2pHolder catches this and leaves its camera
                // null.
                throw new RuntimeException("provider is not support!!!");
        }
    }
}

/*
 * Holds one process-wide ITYCloudCamera. generateTuyaSmartCameraCloud creates a TYCloudCamera on
 * first use and returns the same instance afterwards. onDestroyTuyaSmartCamera deinitializes it
 * and drops it, so the next call builds a fresh one.
 */
package com.tuya.smart.camera.middleware.cloud;

import com.tuya.smart.camera.ipccamerasdk.cloud.ITYCloudCamera;
import com.tuya.smart.camera.ipccamerasdk.cloud.TYCloudCamera;

public final class TuyaSmartCameraCloud {
    public static volatile ITYCloudCamera mTuyaSmartCamera = null;
    public static ITYCloudCamera generateTuyaSmartCameraCloud() {
        // Double-checked locking: the volatile field makes the instance built inside the lock
        // visible to threads that skip the lock.
        if (mTuyaSmartCamera == null) {
            synchronized (TuyaSmartCameraCloud.class) {
                if (mTuyaSmartCamera == null) {
                    mTuyaSmartCamera = new TYCloudCamera();
                }
            }
        }
        return mTuyaSmartCamera;
    }

    public static void onDestroyTuyaSmartCamera() {
        if (mTuyaSmartCamera != null) {
            mTuyaSmartCamera.deinitCloudCamera();
            mTuyaSmartCamera = null;
        }
    }
}

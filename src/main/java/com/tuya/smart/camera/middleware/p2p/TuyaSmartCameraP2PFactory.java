package com.tuya.smart.camera.middleware.p2p;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;

/**
 * Factory methods to create camera P2P objects
 */
public class TuyaSmartCameraP2PFactory {
    public static final String TAG = "TuyaSmartCameraP2PFactory";
    /**
     * Written once under the class lock and read without it, so it is volatile. It is null until a
     * creation succeeds, and again after destroy.
     */
    public static volatile ICameraP2P mTuyaSmartCamera;

    /**
     * create camera P2P object
     * @param provider camera sdk provider
     */
    public static ITuyaSmartCameraP2P createCameraP2P(int provider, String devId) {
        // Not cached: every call builds a fresh object.
        return new InternalTuyaSmartCameraP2P(provider, devId);
    }

    /**
     * get ICameraP2P object from camera sdk
     * @param provider camera sdk provider
     * @deprecated
     * @return ICamera
     */
    @Deprecated
    public static ICameraP2P generateTuyaSmartCamera(int provider) {
        // Double-checked locking. provider matters only on the first successful call; later calls
        // return the cached instance whatever provider they pass.
        if (null == mTuyaSmartCamera) {
            synchronized (TuyaSmartCameraP2PFactory.class) {
                if (null == mTuyaSmartCamera) {
                    try {
                        mTuyaSmartCamera = (ICameraP2P) CameraStrategy.getCamera(provider).getConstructor().newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On failure the field stays null, so null is returned and the next call
                        // tries again.
                        L.i(TAG, "generateCamera failed, provider: "+provider);
                    }
                }
            }
        }
        return mTuyaSmartCamera;
    }

    /**
     * @deprecated
     */
    @Deprecated
    public static void onDestroyTuyaSmartCamera() {
        if (null != mTuyaSmartCamera) {
            // destroyP2P runs before the reference is cleared, so the next generate call builds a
            // new instance.
            mTuyaSmartCamera.destroyP2P();
            mTuyaSmartCamera = null;
        }
    }
}

/*
 * Pairs one ICameraP2P instance with a user count for a device; CameraP2pManager creates one
 * holder per devId and changes userNum through increase and decrease.
 */
package com.tuya.smart.camera.middleware.p2p;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;

public class CameraP2pHolder {
    public static final String TAG = CameraP2pHolder.class.getName();
    public ICameraP2P cameraP2P;
    /**
     * Starts at zero and has no bounds here; repeated CameraP2pManager.decrease calls can make it
     * negative.
     */
    public int userNum;

    /**
     * Builds the camera by reflection from the class that CameraStrategy picks for the provider.
     * An unsupported provider, a missing class or a failing constructor is caught and logged, and
     * cameraP2P stays null.
     */
    public CameraP2pHolder(int provider) {
        try {
            Class camera = CameraStrategy.getCamera(provider);
            cameraP2P = (ICameraP2P) camera.getConstructor().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            L.i(TAG, "generateCamera failed, provider: " + provider);
        }
    }

    public ICameraP2P getCameraP2P() {
        return cameraP2P;
    }

    public int getUserNum() {
        return userNum;
    }

    public void setCameraP2P(ICameraP2P cameraP2P) {
        this.cameraP2P = cameraP2P;
    }

    public void setUserNum(int userNum) {
        this.userNum = userNum;
    }

}

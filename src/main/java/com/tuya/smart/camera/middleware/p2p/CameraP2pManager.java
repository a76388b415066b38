/*
 * Shares one ICameraP2P per device id across users and tracks how many users hold it. get creates
 * a CameraP2pHolder on the first request, and increase and decrease move its user count.
 * removeCameraReference drops the holder once shouldDestroy reports a count at or below zero, and
 * calls IPCTuyaP2PCamera.deAllModule when the map becomes empty. get does not change the count, so
 * callers must pair it with increase themselves.
 */
package com.tuya.smart.camera.middleware.p2p;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.camera.ipccamerasdk.IPCTuyaP2PCamera;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;

import java.util.HashMap;
import java.util.Map;

public class CameraP2pManager {
    public static final String TAG = CameraP2pManager.class.getName();

    /**
     * The nested holder class gives a lazily created singleton, which the JVM initializes on the
     * first getInstance call.
     */
    public static class CameraP2pManagerHolder {
        public static CameraP2pManager instance = new CameraP2pManager();
    }

    public static CameraP2pManager getInstance() {
        return CameraP2pManagerHolder.instance;
    }

    private CameraP2pManager() {
    }

    public Map<String, CameraP2pHolder> cameraP2pHolderMap = new HashMap<>();

    /**
     * There is no lower bound: extra calls push the count below zero, and shouldDestroy treats
     * that the same as zero.
     */
    public void decrease(String devId) {
        CameraP2pHolder holder = cameraP2pHolderMap.get(devId);
        if (holder != null) {
            holder.setUserNum(holder.getUserNum() - 1);
            L.d(TAG, "decrease, now: " + holder.getUserNum() + " devId: " + devId);
        } else {
            L.d(TAG, "decrease but holder is empty, devId: " + devId);
        }
    }

    /**
     * The provider matters only on the first request for a devId; a later call with a different
     * provider returns the existing camera. If creation failed, the holder stays in the map with a
     * null camera, so every later call for that devId returns null.
     */
    public synchronized ICameraP2P get(int provider, String devId) {
        if (!cameraP2pHolderMap.containsKey(devId)) {
            cameraP2pHolderMap.put(devId, new CameraP2pHolder(provider));
            L.d(TAG, "create CameraP2pHolder, devId: " + devId);
        }
        CameraP2pHolder cameraP2pHolder = cameraP2pHolderMap.get(devId);
        return cameraP2pHolder != null ? cameraP2pHolder.getCameraP2P() : null;
    }

    public int getCameraSize() {
        return cameraP2pHolderMap.size();
    }

    public void increase(String devId) {
        CameraP2pHolder holder = cameraP2pHolderMap.get(devId);
        if (holder != null) {
            holder.setUserNum(holder.getUserNum() + 1);
            L.d(TAG, "increase, now: " + holder.getUserNum() + " devId: " + devId);
        } else {
            L.d(TAG, "increase but holder is empty, devId: " + devId);
        }
    }

    /**
     * Removal needs both a count at or below zero and a non-null camera; a holder whose camera is
     * null stays in the map. For example, after two increase calls and one decrease the count is
     * 1, so the call is ignored.
     */
    public void removeCameraReference(String devId) {
        CameraP2pHolder holder = cameraP2pHolderMap.get(devId);
        if (holder != null) {
            if (shouldDestroy(devId)) {
                ICameraP2P cameraP2P = holder.getCameraP2P();
                if (cameraP2P != null) {
                    L.d(TAG, "removeCameraReference, devId: " + devId);
                    holder.setCameraP2P(null);
                    cameraP2pHolderMap.remove(devId);
                    // deAllModule runs only when the last holder leaves the map.
                    if (cameraP2pHolderMap.isEmpty()) {
                        L.d(TAG, "deinit all module");
                        IPCTuyaP2PCamera.deAllModule();
                    }
                }
            } else {
                L.d(TAG, "removeCameraReference ignore, devId: " + devId);
            }
        } else {
            L.d(TAG, "removeCameraReference but holder is empty, devId: " + devId);
        }
        L.d(TAG, "camera size: " + getCameraSize());
    }

    /**
     * An unknown devId also counts as destroyable.
     */
    public boolean shouldDestroy(String devId) {
        CameraP2pHolder holder = cameraP2pHolderMap.get(devId);
        return holder == null || holder.getUserNum() <= 0;
    }
}

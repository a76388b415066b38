/*
 * A TuyaSmartCameraP2P variant that shares one camera per device among several users through
 * CameraP2pManager's user count. On construction it ties itself to the lifecycle of the top
 * activity, so destroying that activity calls decrease for devId once. The three teardown
 * overrides pass to the superclass only when shouldDestroy finds no holder or a count at or below
 * zero; otherwise they log and return. After the superclass releases the camera, destroyP2P also
 * calls removeCameraReference to drop the map entry.
 */
package com.tuya.smart.camera.middleware.p2p;

import android.app.Activity;

import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.tuya.smart.android.common.utils.L;

import unnamed.ActivityStack;
import unnamed.BaseLifecycleActivity;
import androidx.lifecycle.Lifecycle;

public class InternalTuyaSmartCameraP2P extends TuyaSmartCameraP2P {
    public static final String TAG = InternalTuyaSmartCameraP2P.class.getName();

    /**
     * bindLifecycle runs once per instance, so each instance adds at most one observer.
     */
    public InternalTuyaSmartCameraP2P(int provider, String devId) {
        super(provider, devId);
        bindLifecycle();
    }

    // Releases this user's reference when the hosting activity is destroyed
    private void bindLifecycle() {
        // Binds to whichever activity is on top at construction. If that is not a BaseLifecycleActivity,
        // no lifecycle event lowers the count.
        Activity topActivity = ActivityStack.getTopActivity();
        if (topActivity instanceof BaseLifecycleActivity) {
            ((BaseLifecycleActivity) topActivity).getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
                    // The observer removes itself after handling ON_DESTROY, so the count drops
                    // only once for each bound instance.
                    if (event.equals(Lifecycle.Event.ON_DESTROY)) {
                        CameraP2pManager.getInstance().decrease(devId);
                        ((BaseLifecycleActivity) topActivity).getLifecycle().removeObserver(this);
                    }
                }
            });
        }
    }

    private boolean shouldDestroy() {
        return CameraP2pManager.getInstance().shouldDestroy(devId);
    }

    @Override
    public void destroyCameraBusiness() {
        if (shouldDestroy()) {
            super.destroyCameraBusiness();
        } else {
            L.d(TAG, "destroyCameraBusiness ignore");
        }
    }

    /**
     * The camera is released through super before the map reference is removed;
     * removeCameraReference checks the count again and may call deAllModule once no device
     * remains.
     */
    @Override
    public void destroyP2P() {
        if (shouldDestroy()) {
            super.destroyP2P();
            CameraP2pManager.getInstance().removeCameraReference(devId);
        } else {
            L.d(TAG, "destroyP2P ignore");
        }
    }

    @Override
    public void removeOnP2PCameraListener() {
        if (shouldDestroy()) {
            super.removeOnP2PCameraListener();
        } else {
            L.d(TAG, "removeOnP2PCameraListener ignore");
        }
    }
}

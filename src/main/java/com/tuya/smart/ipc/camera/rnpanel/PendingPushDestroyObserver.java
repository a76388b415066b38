package com.tuya.smart.ipc.camera.rnpanel;

import android.app.Activity;

import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.tuya.smart.api.PushCenterService;
import com.tuya.smart.api.bean.PushBean;

import unnamed.BaseLifecycleActivity;
import unnamed.Lifecycle;

// Hands the pending push over once the activity is destroyed, then stops observing.
class PendingPushDestroyObserver implements LifecycleEventObserver {
    /**
     * All three are set by whoever creates the observer. They must be non-null by ON_DESTROY, and
     * activity must be a BaseLifecycleActivity for the cast.
     */
    Activity activity;
    PushBean pushBean;
    PushCenterService pushCenterService;

    @Override
    public void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        // Only ON_DESTROY does anything. Earlier lifecycle events leave the push pending.
        if (event.equals(Lifecycle.Event.ON_DESTROY)) {
            // The push is handled first and the observer removed after, so it fires at most once.
            this.pushCenterService.handlePushBean(this.pushBean);
            ((BaseLifecycleActivity) this.activity).getLifecycle().removeObserver(this);
        }
    }
}

/*
 * A single-method listener for the action-up gesture, so a lambda can implement it.
 */
package com.tuya.smart.camera.camerasdk.typlayer.callback;

public interface OnCameraGestureListener {
    void onActionUp();
}

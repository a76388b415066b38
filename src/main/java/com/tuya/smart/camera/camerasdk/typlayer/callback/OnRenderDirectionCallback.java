package com.tuya.smart.camera.camerasdk.typlayer.callback;

/**
 * @desc this is render direction callback
 */
public interface OnRenderDirectionCallback {
    /**
     * One method per direction, so the direction is known only from which method fires; no
     * magnitude is passed.
     */
    void onLeft();

    /**
     * Same form as onLeft: no arguments.
     */
    void onRight();

    void onUp();

    void onDown();

    /**
     * This interface has no other method that ends a direction. An implementer that starts work on
     * onLeft, onRight, onUp or onDown gets only this call as an end signal.
     */
    void onCancel();
}

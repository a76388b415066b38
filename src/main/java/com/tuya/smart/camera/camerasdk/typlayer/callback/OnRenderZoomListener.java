package com.tuya.smart.camera.camerasdk.typlayer.callback;

/**
 * @desc this is renderView zoom Listener
 */
public interface OnRenderZoomListener {

    /**
     * scale is an int, so fractional zoom factors cannot pass through this callback.
     */
    void onZoomFree(int scale);
}

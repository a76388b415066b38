package com.tuya.smart.camera.camerasdk.typlayer.callback;

/**
 * description：IPCcallback interface
 */
@SuppressWarnings("unused")
public interface ProgressCallBack {
    /**
     * callback
     * @param  ipc_progress ipc_progress
     * @param p2pMode p2p p2pMode
     * @param lowStreamBlurry streamQuality
     * @param netQuality netQuality
     *
     */
    void onProgress(int ipc_progress, int p2pMode, int lowStreamBlurry, Object netQuality);
}

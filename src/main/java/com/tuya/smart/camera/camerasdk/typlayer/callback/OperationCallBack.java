package com.tuya.smart.camera.camerasdk.typlayer.callback;

/**
 * description：IPC operation interface
 */
@SuppressWarnings("unused")
public interface OperationCallBack {
    /**
     * @param protocol ipc protocol
     * @param error_code error_code
     * @param avIndex tunnelAVIndex
     * @param payload  payload data
     */
    void onFailure(int protocol, int error_code, int avIndex,Object payload);
    /**
     * @param protocol ipc protocol
     * @param avIndex tunnelAVIndex
     * @param result result
     * @param payload  payload data
     */
    void onSuccess(int protocol, int avIndex,String result,Object payload);
}

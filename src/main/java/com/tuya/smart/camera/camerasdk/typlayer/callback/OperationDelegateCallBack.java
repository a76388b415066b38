/*
 * Reports a stream request's outcome by sessionId and requestId: a data string on success, an
 * errCode on failure.
 */
package com.tuya.smart.camera.camerasdk.typlayer.callback;

/**
 * description：stream Operation interface
 */
@SuppressWarnings("unused")
public interface OperationDelegateCallBack {
    void onSuccess(int sessionId, int requestId, String data);

    void onFailure(int sessionId, int requestId, int errCode);
}

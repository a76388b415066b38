/*
 * Reports a station-level operation's result by stationId, deviceId and protocol: a result string
 * on success, an error code on failure.
 */
package com.tuya.smart.camera.camerasdk.typlayer.callback;

public interface StationOperationCallBack {
    void onSuccess(String stationId, String deviceId, int protocol, String result, Object payload);

    void onFailure(String stationId, String deviceId, int protocol, int errorCode, Object payload);
}

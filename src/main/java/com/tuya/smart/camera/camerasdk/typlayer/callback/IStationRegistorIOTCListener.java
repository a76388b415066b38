/*
 * The station-side form of the session listener: frames and PCM are keyed by the stationId and
 * deviceId strings instead of an int session.
 */
package com.tuya.smart.camera.camerasdk.typlayer.callback;

import com.tuya.smart.camera.camerasdk.bean.TuyaAudioFrameInfo;
import com.tuya.smart.camera.camerasdk.bean.TuyaVideoFrameInfo;

import java.nio.ByteBuffer;

public interface IStationRegistorIOTCListener {
    void receiveFrameYUVData(String stationId, String deviceId, ByteBuffer y, ByteBuffer u, ByteBuffer v, TuyaVideoFrameInfo frameInfo, Object camera);

    void receivePCMData(String stationId, String deviceId, ByteBuffer pcm, TuyaAudioFrameInfo audioFrameInfo, Object camera);

    /**
     * Unlike the frame callbacks, status changes still arrive by the int sessionId.
     */
    void onSessionStatusChanged(Object camera, int sessionId, int avIndex);
}

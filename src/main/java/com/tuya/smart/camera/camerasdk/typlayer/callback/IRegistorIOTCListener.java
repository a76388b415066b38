/*
 * Receives per-session video buffers, PCM audio and session status changes for a camera that is
 * passed as an Object.
 */
package com.tuya.smart.camera.camerasdk.typlayer.callback;

import com.tuya.smart.camera.camerasdk.bean.TuyaAudioFrameInfo;
import com.tuya.smart.camera.camerasdk.bean.TuyaVideoFrameInfo;

import java.nio.ByteBuffer;

public interface IRegistorIOTCListener {
    /**
     * This has the same signature as IRegisterYUVListener.receiveFrameYUVData, so one method
     * implements both.
     */
    void receiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u,
                             ByteBuffer v, TuyaVideoFrameInfo frameInfo, Object camera);

    void receivePCMData(int sessionId, ByteBuffer pcm, TuyaAudioFrameInfo audioFrameInfo, Object camera);

    void onSessionStatusChanged(Object camera, int sessionId, int avIndex);
}

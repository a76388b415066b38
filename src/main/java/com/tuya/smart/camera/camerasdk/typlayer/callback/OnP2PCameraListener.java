/*
 * Receives video as y, u and v buffers with size and format, raw frame bytes for MediaCodec, audio
 * buffer metadata, and session status changes for a camera passed as an Object.
 */
package com.tuya.smart.camera.camerasdk.typlayer.callback;

import java.nio.ByteBuffer;

@SuppressWarnings("unused")
public interface OnP2PCameraListener {

    void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v,
                               int width, int height, int videoFormat, int nLen, long timeStamp,
                               long msgIndex, long frameNum, Object camera);

    void onSessionStatusChanged(Object camera, int sessionId, int avIndex);

    void onReceiveAudioBufferData(int dataSource, int sampleRate, int dataWidth, long timeStamp, long creater, long s);

    /**
     * The empty default lets an implementer skip echo data; if it is not overridden, each call
     * does nothing.
     */
    default void onReceiveSpeakerEchoData(ByteBuffer pcm, int length) {
    }

    void receiveFrameDataForMediaCodec(int sessionId, byte[] frameInfo, int length,
                                       int frameRate, byte[] buf_h265, boolean keyFrame, int codecId);
}

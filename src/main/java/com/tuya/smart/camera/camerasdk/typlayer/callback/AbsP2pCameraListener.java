package com.tuya.smart.camera.camerasdk.typlayer.callback;

import java.nio.ByteBuffer;

/**
 * A camera session listener that hears nothing until the caller overrides the events it wants.
 */
public abstract class AbsP2pCameraListener implements OnP2PCameraListener {

    @Override
    public void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v,
                                      int width, int height, int videoFormat, int nLen, long timeStamp,
                                      long msgIndex, long frameNum, Object camera) {
    }

    @Override
    public void onSessionStatusChanged(Object camera, int sessionId, int avIndex) {
    }

    @Override
    public void onReceiveAudioBufferData(int dataSource, int sampleRate, int dataWidth, long timeStamp, long creater, long s) {
    }

    @Override
    public void onReceiveSpeakerEchoData(ByteBuffer pcm, int length) {
    }

    @Override
    public void receiveFrameDataForMediaCodec(int sessionId, byte[] frameInfo, int length,
                                              int frameRate, byte[] buf_h265, boolean keyFrame, int codecId) {
    }
}

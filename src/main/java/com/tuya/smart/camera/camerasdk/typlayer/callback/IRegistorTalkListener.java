/*
 * Receives echoed speaker PCM data; the V2 form also passes an explicit length.
 */
package com.tuya.smart.camera.camerasdk.typlayer.callback;

import java.nio.ByteBuffer;

public interface IRegistorTalkListener {
    void receiveSpeakerEchoData(ByteBuffer pcm);
    void receiveSpeakerEchoDataV2(ByteBuffer pcm, int length);
}

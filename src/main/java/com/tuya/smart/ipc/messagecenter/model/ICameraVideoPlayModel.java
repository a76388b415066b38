/*
 * Declares the operations a camera playback model offers: a connection listener, device commands,
 * source paths, play, pause, resume and stop, snapshot and recording, and queries for playing and
 * connection state.
 */
package com.tuya.smart.ipc.messagecenter.model;

import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorIOTCListener;

import unnamed.PlaybackState;

public interface ICameraVideoPlayModel {
    void registerListener(IRegistorIOTCListener listener);
    void setCameraId(String id);
    void sendCommand(String deviceId,int code,String parms);
    void setPlayPath(String mPlayPath,String localPath);
    void startPlay();
    void startPreview();
    void stopPlay();
    boolean isPlaying();
    PlaybackState.State getPlayState();
    void pausePlay();
    void resumePlay();
    void takeSnapshot();
    void startRecord();
    boolean isConnected();
    void onDestroy();
}

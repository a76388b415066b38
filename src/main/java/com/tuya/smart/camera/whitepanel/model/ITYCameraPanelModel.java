/*
 * Declares the model contract behind the camera panel, extending IPanelModel. It covers connection
 * and status, live view, audio and two-way talk, snapshots and recording, and SD card state. It
 * also covers playback of recorded time pieces, with play mode, size, position and duration
 * queries.
 */
package com.tuya.smart.camera.whitepanel.model;

import com.tuya.smart.camera.base.model.IPanelModel;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.uiview.bean.TimePieceBean;

import java.util.List;
import java.util.Map;

import unnamed.PtzDirection;

public interface ITYCameraPanelModel extends IPanelModel {


    void enableSpeaker();

    void disableSpeaker();

    boolean isAudioEnabled();

    int getSpeakerVolume();

    void startTalk();

    void stopTalk();

    boolean isSpeakerOn();

    boolean isSdCardAvailable();

    int getVideoQuality();

    void connectCamera();

    String getCameraStatus();

    void refreshTimePieces();

    boolean isPlaybackPaused();

    void stopPlayback();

    void setCameraInfo(PtzDirection cameraInfoBean);

    int getSdStatus();

    /**
     * Parameter names full and half are as declared. setPlayModeAt takes an extra int alongside
     * the mode.
     */
    void setPlayMode(ICameraP2P.PLAYMODE full);

    void setPlayModeAt(ICameraP2P.PLAYMODE half, int i);

    void selectTimePiece(TimePieceBean timePieceBean);

    /**
     * Player state is untyped, so callers must cast whatever getPlayerState returns back to the
     * type stored through setPlayerState.
     */
    void setPlayerState(Object state);

    void setCameraName(String cameraName);

    boolean isPlaybackLoaded();

    void startPlayback();

    ICameraP2P.PLAYMODE getPlayMode();

    void setPlaybackSize(int width, int height);

    int getCurrentPosition();

    int getDuration();

    void pausePlayback();

    void removeTimePiece(TimePieceBean timePieceBean);

    void loadTimePieces();

    List<TimePieceBean> getTimePieces();

    void showLiveView();

    void hideLiveView();

    boolean isLivePlaying();

    String getDeviceId();

    Map<String, List<String>> getCameraParams();

    void capturePhoto();

    void startRecording();

    void stopRecording();

    void toggleSound();

    boolean isSnapshotting();

    void startLive();

    void stopLive();

    void refreshView();

    void resetTimeline();

    /**
     * Re-declared from IPanelModel, so one implementation serves both interfaces.
     */
    @Override
    void onDestroy();

    Object getPlayerState();
}

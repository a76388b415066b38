/*
 * Declares the main camera panel model over IPanelModel. It has getters for live-view state,
 * quality, speed and connection, plus setters for quality, play mode, talk and sound. It also has
 * actions for play, talk, record, screenshot, sound, connection and data requests, and playback
 * and download windows given as start and end strings. isShare and onDestroy are redeclared with
 * @Override, so a supertype already declares them.
 */
package com.tuya.smart.camera.blackpanel.model;

import com.tuya.smart.camera.base.model.IPanelModel;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;

import unnamed.PtzDirection;

public interface ITYCameraPanelModel extends IPanelModel {

        void resetModel();

        /**
         * The setter takes PtzDirection, the same type the cloud-platform model's setPlayRecode
         * uses.
         */
        void setPlayRecode(PtzDirection record);
        /**
         * The setter takes PtzDirection but this returns Object, so readers must cast.
         */
        Object getPlayRecode();

        boolean isPortrait();

        boolean isPlaying();
        int getPhotoCount();
        int getQuality();
        void setQuality(int quality);
        int getPlaySpeed();
        int getConnectState();

        void setDeviceId(String deviceId);

        boolean isTalking();
        boolean isSoundOn();

        ICameraP2P.PLAYMODE getPlayMode();

        /**
         * setPlayMode and switchPlayMode take the same PLAYMODE type, and getPlayMode reads the
         * current value back.
         */
        void setPlayMode(ICameraP2P.PLAYMODE playMode);

        void switchPlayMode(ICameraP2P.PLAYMODE playMode);

        void setTalking(boolean talking);

        void setSoundOn(boolean soundOn);

        boolean isRecording();

        boolean isPaused();

        boolean isScreenshotSupported();

        boolean isZoomSupported();

        /**
         * Stored and returned as Object, so the compiler checks no type and readers must cast.
         */
        void setCameraSetting(Object cameraSetting);

        Object getCameraSetting();

        boolean isMultiView();

        boolean isExist();

        /**
         * Times here are Strings, while the playback model's setPlaybackRange takes ints.
         */
        void setPlaybackTime(String startTime, String endTime);

        void setDownloadTime(String startTime, String endTime);

        void startPlay();

        void stopPlay();

        void pausePlay();

        void resumePlay();

        void startTalk();

        void stopTalk();

        void startRecord();

        void stopRecord();

        void takeScreenshot();

        void enableSound();

        void disableSound();

        void connect();

        void disconnect();

        void requestDeviceInfo();

        void requestDpData();

        @Override
        boolean isShare();

        @Override
        void onDestroy();
}

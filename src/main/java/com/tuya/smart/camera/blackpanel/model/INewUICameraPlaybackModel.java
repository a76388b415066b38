/*
 * Declares the playback model on top of IPanelModel. It has getters for state and progress, and
 * start, pause, resume and stop actions with recording, snapshot, sound and connection
 * counterparts. It also covers time-piece lookup by a date string, selection of a piece, and
 * play-mode control through ICameraP2P.PLAYMODE.
 */
package com.tuya.smart.camera.blackpanel.model;

import com.tuya.smart.camera.base.model.IPanelModel;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.uiview.bean.TimePieceBean;

import java.util.List;
import java.util.Map;

public interface INewUICameraPlaybackModel extends IPanelModel {

        void setPlaybackPlaying(boolean playing);
        boolean isPlaybackPlaying();
        boolean isPlaybackPaused();

        int getPlaybackProgress();

        int getPlaybackSpeed();

        int getPlaybackState();

        /**
         * Both setPlaybackRange and seekPlaybackRange take the start and end as ints, so callers
         * use the same time units for each.
         */
        void setPlaybackRange(int startTime, int endTime);
        void seekPlaybackRange(int startTime, int endTime);

        void setPlaybackFullScreen(boolean fullScreen);
        boolean isPlaybackFullScreen();

        List<TimePieceBean> getPlaybackTimePieces(String date);
        void clearPlaybackTimePieces();
        /**
         * Removes a piece by its start time as a String, while getPlaybackTimePieces looks pieces
         * up by a date String.
         */
        void removePlaybackTimePiece(String startTime);

        void setPlaybackDate(String date);
        String getPlaybackDate();

        void setPlaybackFileName(String fileName);
        String getPlaybackFileName();

        boolean isPlaybackLoading();

        boolean isPlaybackActive();

        boolean isPlaybackSound();

        boolean isPlaybackMuted();

        boolean isPlaybackSeekable();

        boolean isPlaybackLooping();

        void startPlayback();
        void pausePlayback();
        void resumePlayback();
        void stopPlayback();
        void startPlaybackRecording();
        void stopPlaybackRecording();
        void takePlaybackSnapshot();
        void openPlaybackSound();
        void closePlaybackSound();
        void connectPlayback();
        void disconnectPlayback();
        void releasePlayback();

        /**
         * Both the setter and playTimePiece take a TimePieceBean, and getSelectedTimePiece is the
         * declared reader of the selection.
         */
        void setSelectedTimePiece(TimePieceBean timePieceBean);
        void playTimePiece(TimePieceBean timePieceBean);
        TimePieceBean getSelectedTimePiece();

        Map<String, List<String>> getDateMap();

        void queryPlaybackData(String deviceId, String date);
        void setPlaybackDaySelected(String day, boolean selected);

        /**
         * The setter, switchPlaybackMode and getPlaybackMode all use the same PLAYMODE type, so a
         * value read back can be passed straight to either setter.
         */
        void setPlaybackMode(ICameraP2P.PLAYMODE mode);
        void switchPlaybackMode(ICameraP2P.PLAYMODE mode);
        ICameraP2P.PLAYMODE getPlaybackMode();

        /**
         * Takes Object, unlike the PtzDirection-typed setPlayRecode on the cloud-platform and
         * panel models, so any value compiles here.
         */
        void setPlayRecode(Object playback);

        void resetPlaybackState();
}

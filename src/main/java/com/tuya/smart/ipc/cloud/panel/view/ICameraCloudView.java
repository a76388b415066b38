/*
 * Declares what a cloud-playback screen must offer its presenter: loading, empty and error states,
 * the day list, time pieces and event ranges, the playback timeline and progress, and player
 * controls such as mute, volume and fullscreen. Almost every method is a command that the
 * presenter drives, and isPlaying is the only state read back.
 */
package com.tuya.smart.ipc.cloud.panel.view;

import com.tuya.smart.camera.base.bean.CloudDayBean;
import com.tuya.smart.camera.base.bean.TimeRangeBean;
import com.tuya.smart.camera.uiview.bean.TimePieceBean;

import java.util.List;

public interface ICameraCloudView {

    void setRefreshing(boolean refreshing);

    void showNoData();

    void hideNoData();

    void showLoading();

    void hideLoading();

    void showError(int code);

    void showToast(String message);

    void showDialog(String title, String message);

    void setPlaybackState(int playbackState);

    void showTimeline();

    void hideTimeline();

    void clearDays();

    void updateDay(CloudDayBean day);

    void highlightDay(CloudDayBean day);

    void showTimePieces(List<TimePieceBean> timePieces,long timestamp);

    void setTime(long timestamp);

    void showProgress(int position, int duration);

    /**
     * Both bounds are int milliseconds, unlike the long timestamps that setTime and showTimePieces
     * take.
     */
    void setRange(int startTimeMilliseconds, int endTimeMilliseconds);

    void showPlayButton();

    void hidePlayButton();

    boolean isPlaying();

    void setSelectedIndex(int index);

    /**
     * The key travels with the ranges because version 2 snapshots can only be shown with it.
     */
    void showTimeRanges(List<TimeRangeBean> timeRanges, String secretKey);

    void showDayList();


    void showControls();

    void hideControls();

    void setMuted(boolean isMuted);

    void setFullscreen(boolean isFullscreen);

    void setControlsEnabled(boolean enabled, boolean isFullscreen);

    void setPlayEnabled(boolean enabled);

    void setSnapshotEnabled(boolean enabled);

    void setVolume(int volumeLevel);

    /** The day list shows the presenter's days again. */
    void showDays();

    /** The day has no events. */
    void showNoTimeRanges();

    /** The progress dialog goes. */
    void hideLoading3Dialog();

    /** 0: sound on, else muted. */
    void updateMuteState(int mute);

}

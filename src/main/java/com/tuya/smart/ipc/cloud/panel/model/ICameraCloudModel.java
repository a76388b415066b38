/*
 * Declares what a cloud-playback model offers. It loads the days that have recordings and the time
 * pieces and event ranges within a selected day. It controls playback: play, pause, stop, seek,
 * fast forward, rewind, volume and mute. It also reads back the current selection, playback state
 * and settings. Only the contract appears here, so call order and threading are left to
 * implementations.
 */
package com.tuya.smart.ipc.cloud.panel.model;

import com.tuya.smart.camera.base.bean.CloudDayBean;
import com.tuya.smart.camera.base.bean.TimeRangeBean;
import com.tuya.smart.camera.uiview.bean.TimePieceBean;

import java.util.List;

public interface ICameraCloudModel {

    void loadDayList();

    void queryDays(int year, int month,boolean loadPiece);

    void queryPieces(long startTime, long endTime);

    void loadTimePieces();

    void selectDay(CloudDayBean day);

    void selectPiece(TimePieceBean piece);

    void loadTimeRanges();

    void setTimeRange(long startTime, long endTime);

    void seekTo(long time);

    void play();

    void pause();

    void stop();

    void fastForward();

    void rewind();

    void toggleMute();

    void setVolume(int volume);

    void setPlaying(boolean isPlaying);

    void onDestroy();

    List<CloudDayBean> getDays();

    CloudDayBean getSelectedDay();

    List<TimePieceBean> getTimePieces();

    TimePieceBean getSelectedPiece();

    List<TimeRangeBean> getTimeRanges();

    int getSelectedIndex();

    boolean isMuted();

    void cancelLoading();

    void retry();

    void refresh();

    String getDeviceId();

    void updateCloudSetting(String key, String value);

    void updateDeviceConfig(String key, String value);

    long getTimestamp();

    boolean isPlaying();

    boolean hasData();

    boolean isCloudEnabled();

    int getPlaybackState();

    void onEvent(Object event);

    void release();

    void reset();
}

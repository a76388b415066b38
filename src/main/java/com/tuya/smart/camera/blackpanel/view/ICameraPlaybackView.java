/*
 * Declares what the playback screen must display. It covers menus, dialogs, prompts, toasts,
 * loading, empty and error states, and recording, mute, sound, looping, full-screen, seekable,
 * enabled and visible flags. It also takes progress, time, size, index and count values, and the
 * time pieces to show with an end time.
 */
package com.tuya.smart.camera.blackpanel.view;

import com.tuya.smart.camera.uiview.bean.TimePieceBean;

import java.util.List;

public interface ICameraPlaybackView {
    void hidePlaybackMenu();

    void showPlaybackWarning(String warning);

    /**
     * 显示播放速度
     */
    void updateMuteIcon(int muteState);

    void setPlaybackRecording(boolean recording);

    void setPlaybackFullScreen(boolean fullScreen);

    /**
     * 设置播放进度状态
     */
    void setPlaybackStatus(boolean visible, boolean progress);

    void setPlaybackLooping(boolean looping);

    void showPlaybackDialog();

    void showPlaybackToast();

    void resetPlaybackView();

    /**
     * The only method here that returns a value, and the others all return nothing.
     */
    boolean isPlaybackShowing();

    void showPlaybackMessage(String message);

    void showPlaybackTime(long time);

    void showPlaybackSize(int size, int height);

    /**
     * Unlike the other message methods it takes two ints, messageRes and type, instead of text.
     */
    void showToast(int messageRes, int type);

    void showPlaybackTitle(String title, String timezone);

    void hidePlaybackDialog();

    void setPlaybackVisible(boolean visible);

    void showPlaybackCount(int totalPieces);

    /**
     * 设置设备使能状态
     */
    void setPlaybackEnabled(boolean enabled);

    void setPlaybackSound(boolean sound);

    void showPlaybackError(String error);

    void setPlaybackSeekable(boolean seekable);

    void showPlaybackProgress(int progress);

    /**
     * 显示历史记录
     */
    void showTimePieces(List<TimePieceBean> timePieceBeans, long endTime);

    void showPlaybackIndex(int id);

    /**
     * progress comes before duration, and both are ints.
     */
    void showPlaybackRange(int progress, int duration);

    void clearPlaybackView();

    /**
     * 隐藏加载中状态
     */
    void hidePlaybackLoading();

    void showDownloadProgress();

    /**
     * 显示加载中状态
     */
    void showPlaybackLoading();

    /**
     * 显示历史记录菜单
     */
    void showPlaybackMenu();

    /**
     * 设置静音状态
     */
    void setPlaybackMuted(boolean muted);

    void showPlaybackPrompt();

    void hidePlaybackPrompt();

    void showPlaybackEmpty();
}

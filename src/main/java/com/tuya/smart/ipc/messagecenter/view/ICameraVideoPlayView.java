/*
 * Declares the callbacks a video playback screen takes: download progress, play or pause state, a
 * timeline map of names to long values, loading and play-button visibility, and closing the
 * screen.
 */
package com.tuya.smart.ipc.messagecenter.view;

import com.tuya.smart.ipc.messagecenter.videoplayer.VideoPlayerController;

import java.util.Map;

public interface ICameraVideoPlayView {
    void setDownloadProgress(int progress);
    void setPlayState(VideoPlayerController.PlayState state);
    void showTimeline(Map<String,Long> map);
    void showLoadingView();
    void hideLoadingView();
    void showPlayButton();
    void hidePlayButton();
    void finishActivity();
}

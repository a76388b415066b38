package com.tuya.smart.ipc.camera.doorbellpanel.view;

import com.tuya.smart.camera.uiview.bean.TimePieceBean;

import java.util.List;

/**
 * The doorbell's SD-card playback screen as its presenter sees it.
 */
public interface IDoorBellCameraPlaybackView {

    boolean isTopBarVisible();

    void enterFullScreen();

    void exitFullScreen();

    void showMuteControls();

    void showVideoEnd();

    void showLoadingState(int loadingState, int errorStringId);

    void showNoRecords(String msg, boolean enableAdd);

    void showSdcardAbnormalDialog();

    void animateControls(boolean isShow);

    void showPlaybackList();

    void updateMuteState(int muteState);

    void setDateText(String dateText);

    void setTimePieces(List<TimePieceBean> timePieceBeans);
}

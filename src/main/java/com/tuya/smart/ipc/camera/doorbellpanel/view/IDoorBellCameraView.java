package com.tuya.smart.ipc.camera.doorbellpanel.view;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;

/**
 * The doorbell's live panel as its presenter sees it.
 */
public interface IDoorBellCameraView {

    void showElectricInfo(int tip, String data, int percent);

    void hideElectricInfo();

    void updateTalkBackStatus(int status);

    void updateMuteStatus(int status);

    void updateRecordTime(String time);

    void startRecordingUi();

    void stopRecordingUi();

    void updateQualityText(boolean hd);

    void updateSignal(String signalRange);

    void toggleTopBars(boolean isVisible);

    boolean isTopBarVisible();

    void enterFullScreen();

    void exitFullScreen();

    void showLiveState();

    void showError(String message);

    void showAwakeFailed();

    void showTitle(String title);

    void retryConnect();

    void hideLoadingView();

    void showUpgradeDialog(UpgradeInfoBean upgradeInfoBean);

    void showLoadingState(int loadingState, String errorMessage);

    void showOffline();

    void openPlayback();
}

package com.tuya.smart.ipc.camera.doorbellpanel.view;

/**
 * The direct video-call screen as its presenter sees it.
 */
public interface IDoorBellDirectCameraView {

    void showConnecting(String url);

    void showStreamFailed();

    void setCallUiState(boolean isCallNow);

    void showHangUpState(boolean isHangup);

    void setFailedVisible(boolean show);

    void showOpenDoorButton();

    void showLockControls();

    void showAcceptControls();

    void resetUnlock();
}

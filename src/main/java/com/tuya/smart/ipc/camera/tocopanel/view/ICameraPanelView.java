package com.tuya.smart.ipc.camera.tocopanel.view;

import android.view.Surface;

/**
 * The TOCO camera's panel as its presenter sees it.
 */
public interface ICameraPanelView {

    void gotoTOCOCameraPlaybackActivity();

    void landscapeScreen();

    void protraitScreen();

    void screenToolBarShow(boolean show);

    boolean isScreenOperatorVisible();

    void visiblityTimerRuler(boolean visible);

    void exit();

    void startRecordRefresh();

    void stopRecordRefresh();

    void updateRecordTime(String time);

    void updateTitle();

    void updateWifiSignal(String signal);

    Surface getSurface();

    void setBtMuteStatus(int status);

    void visiblityElectricView(boolean visible);

    void showElectricView(int tip, String value, int icon);

    void startVideoLoading(int msgId);

    void stopVideoLoading();

    void startErrorVideoLoading(int msgId);

    boolean isFront();
}

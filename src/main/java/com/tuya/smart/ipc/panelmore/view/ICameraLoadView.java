package com.tuya.smart.ipc.panelmore.view;

/**
 * A page that shows a loading state while the camera's values come.
 */
public interface ICameraLoadView {

    void showLoading();

    void hideLoading();
}

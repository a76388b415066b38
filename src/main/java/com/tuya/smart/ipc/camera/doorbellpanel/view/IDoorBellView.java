package com.tuya.smart.ipc.camera.doorbellpanel.view;

/**
 * The ringing screen as its presenter sees it.
 */
public interface IDoorBellView {

    void loadPicture(String url);

    void onStateChanged(String message, int code);
}

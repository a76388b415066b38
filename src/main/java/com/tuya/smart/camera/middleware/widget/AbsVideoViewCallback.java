/*
 * Adapter that implements every CreateVideoViewCallback method as a no-op, so subclasses override
 * only the events they need.
 */
package com.tuya.smart.camera.middleware.widget;

public abstract class AbsVideoViewCallback implements TuyaCameraView.CreateVideoViewCallback {
    @Override
    public void onCreated(Object videoView) {

    }

    @Override
    public void startCameraMove(String dir) {

    }

    @Override
    public void videoViewClick() {

    }

    @Override
    public void onActionUP() {

    }
}

package com.tuya.smart.camera.ipccamerasdk.monitor;

import com.tuya.smart.camera.camerasdk.typlayer.callback.OnRenderZoomListener;

/**
 * T is the listener type for the untyped setters. AbsMonitorViewProxy implements this raw and
 * takes Object.
 */
public interface IMonitorView<T> {
    void setZoomListener(OnRenderZoomListener zoomListener);

    /**
     * use {@link IMonitorView#setOnMonitorClickListener(MonitorClickCallback)} instead
     */
    @Deprecated
    void setOnCameraGestureListener(T onCameraGestureListener);

    @Deprecated
    void setOnMonitorClickListener(T onMonitorClickListener);

    /**
     * Preferred way to receive taps. The T overloads take the deprecated listener types.
     */
    void setOnMonitorClickListener(MonitorClickCallback monitorClickCallback);

    void setShowMode(int showMode);

    void setFullScale();

    float getScale();

    void setAutoRotation(boolean auto);

    void setEapilViewMode(int mode);

    void setEapilViewTemple(String templatePath, int flag);

    void setOnGestureListener(T onGestureListener);

    void onResume();

    void onPause();

    void setOnRenderDirectionCallback(T onRenderDirectionCallback);

    /**
     * @param enable rocker should be enabled or not
     */
    void setRockerEnabled(boolean enable);

    void setRockerAvailableDirection(boolean top, boolean bottom, boolean left, boolean right);

    /**
     * if the rocker enable or not
     * @return true if rocker is enabled, otherwise false.
     */
    boolean isRockMode();

    /**
     * May return null, as the default proxy implementation does.
     */
    RockerAvailableDirection getRockerAvailableDirection();
}

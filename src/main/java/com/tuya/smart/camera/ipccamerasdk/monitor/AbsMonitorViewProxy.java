/*
 * Gives every IMonitorView method a default that only logs an info message naming the method, and
 * the getters return 0, false or null. A subclass overrides just the calls its view supports and
 * must supply getView. The interface is implemented without a type argument, so its generic
 * listener parameters appear here as Object.
 */
package com.tuya.smart.camera.ipccamerasdk.monitor;

import android.view.View;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OnRenderZoomListener;

public abstract class AbsMonitorViewProxy implements IMonitorView {
    public static final String TAG = "AbsMonitorView'";

    /**
     * Every default calls this. It appends a fixed suffix to the method name, logs the result at
     * info level under TAG, and has no other side effect.
     */
    private void noImplWarning(String msg) {
        L.i(TAG, msg + " use default implementation");
    }

    @Override
    public void setZoomListener(OnRenderZoomListener zoomListener) {
        noImplWarning("setZoomListener");
    }

    @Override
    public void setOnCameraGestureListener(Object onCameraGestureListener) {
        noImplWarning("setOnCameraGestureListener");
    }

    @Override
    public void setOnMonitorClickListener(Object onMonitorClickListener) {
        noImplWarning("setOnMonitorClickListener");
    }

    @Override
    public void setOnMonitorClickListener(MonitorClickCallback clickCallback) {
        noImplWarning("setOnMonitorClickListener");
    }

    @Override
    public void setShowMode(int showMode) {
        noImplWarning("setShowMode");
    }

    @Override
    public void setFullScale() {
        noImplWarning("setFullScale");
    }

    /**
     * Returns 0 rather than a real scale, so a caller cannot tell an unsupported view from one
     * whose scale is zero.
     */
    @Override
    public float getScale() {
        noImplWarning("getScale");
        return 0;
    }

    @Override
    public void setAutoRotation(boolean enabled) {
        noImplWarning("setAutoRotation");
    }

    @Override
    public void setEapilViewMode(int mode) {
        noImplWarning("setEapilViewMode");
    }

    @Override
    public void setEapilViewTemple(String temple, int index) {
        noImplWarning("setEapilViewTemple");
    }

    @Override
    public void setOnGestureListener(Object onGestureListener) {
        noImplWarning("setOnGestureListener");
    }

    @Override
    public void onResume() {
        noImplWarning("onResume");
    }

    @Override
    public void onPause() {
        noImplWarning("onPause");
    }

    @Override
    public void setOnRenderDirectionCallback(Object onRenderDirectionCallback) {
        noImplWarning("setOnRenderDirectionCallback");
    }

    @Override
    public void setRockerEnabled(boolean enabled) {
        noImplWarning("setRockerEnabled");
    }

    @Override
    public void setRockerAvailableDirection(boolean baseTop, boolean baseBottom, boolean baseLeft, boolean baseRight) {
        noImplWarning("setPTZAvailableDirection");
    }

    @Override
    public boolean isRockMode() {
        noImplWarning("isRockerEnabled");
        return false;
    }

    /**
     * Returns null, not NONE, so callers of a view that does not override this must check for null
     * before using the result.
     */
    @Override
    public RockerAvailableDirection getRockerAvailableDirection() {
        noImplWarning("getRockerAvailableDirection");
        return null;
    }

    /**
     * The only abstract member. It returns the Android view to place in a layout, and
     * MonitorViewProxy returns its Monitor here.
     */
    public abstract View getView() ;
}

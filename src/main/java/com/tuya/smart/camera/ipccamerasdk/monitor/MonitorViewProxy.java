/*
 * Adapts Monitor to the IMonitorView contract by wrapping one instance and forwarding rendering,
 * zoom, click, direction and rocker calls to it; getView returns that same instance for the
 * layout. The legacy listener setters, getScale, auto rotation, Eapil and gesture-listener calls
 * are not overridden, so they keep the base class's log-only defaults.
 */
package com.tuya.smart.camera.ipccamerasdk.monitor;

import android.content.Context;
import android.view.View;

import com.tuya.smart.camera.camerasdk.typlayer.callback.OnRenderZoomListener;

public class MonitorViewProxy extends AbsMonitorViewProxy {

    public Monitor mMonitor;

    public MonitorViewProxy(Context context) {
        // Built on the application context, so the view does not hold the context passed in.
        mMonitor = new Monitor(context.getApplicationContext());
    }

    @Override
    public View getView() {
        return mMonitor;
    }

    @Override
    public void setZoomListener(OnRenderZoomListener zoomListener) {
        mMonitor.setZoomListener(zoomListener);
    }

    @Override
    public void setShowMode(int showMode) {
        mMonitor.setShowMode(showMode);
    }

    @Override
    public void setFullScale() {
        mMonitor.setFullScale();
    }

    @Override
    public void setOnMonitorClickListener(MonitorClickCallback monitorClickCallback) {
        mMonitor.setOnMonitorClickListener(monitorClickCallback);
    }

    @Override
    public void setOnRenderDirectionCallback(Object onRenderDirectionCallback) {
        mMonitor.setOnRenderDirectionCallback(onRenderDirectionCallback);
    }

    @Override
    public void setRockerEnabled(boolean enabled) {
        mMonitor.setRockerEnabled(enabled);
    }

    @Override
    public void setRockerAvailableDirection(boolean baseTop, boolean baseBottom, boolean baseLeft, boolean baseRight) {
        mMonitor.setPTZAvailableDirection(baseTop, baseBottom, baseLeft, baseRight);
    }

    @Override
    public boolean isRockMode() {
        return mMonitor.isRockMode();
    }

    @Override
    public RockerAvailableDirection getRockerAvailableDirection() {
        return mMonitor.getRockerAvailableDirection();
    }

    @Override
    public void onResume() {
        mMonitor.onResume();
    }

    @Override
    public void onPause() {
        // Monitor.onPause also releases the renderer's surface, while onResume goes straight to
        // GLSurfaceView.
        mMonitor.onPause();
    }
}

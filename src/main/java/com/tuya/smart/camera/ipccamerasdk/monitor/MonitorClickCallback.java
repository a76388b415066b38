/*
 * Single-method callback that Monitor invokes on a confirmed single tap.
 */
package com.tuya.smart.camera.ipccamerasdk.monitor;

public interface MonitorClickCallback {
    void onClick();
}

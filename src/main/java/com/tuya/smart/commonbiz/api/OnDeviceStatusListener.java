/*
 * Per-device status callbacks: switch state, a single dp change identified by its code, or a
 * general status change.
 */
package com.tuya.smart.commonbiz.api;

public interface OnDeviceStatusListener extends OnClientStatusListener {
    /**
     * 相关设备开关状态
     * */
    void onDeviceSwitchChanged(String devId, boolean switchStatus);

    /**
     * 相关设备 dp状态改变时
     * */
    void onDpStatusChanged(String devId, String dpCode);

    /**
     * 相关设备 状态改变时
     * */
    void onDeviceStatusChanged(String devId);
}

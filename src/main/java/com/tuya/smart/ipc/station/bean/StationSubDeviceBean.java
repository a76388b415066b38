/*
 * Mutable holder that pairs a DeviceBean with a snapshot string, three int values named for
 * electric mode, value and report capability, and a message-dot flag. Each field has a plain
 * getter and setter. There is no validation, derived value or shared state, so any value a caller
 * sets is kept as given.
 */
package com.tuya.smart.ipc.station.bean;

import com.tuya.smart.sdk.bean.DeviceBean;

public class StationSubDeviceBean {
    private DeviceBean deviceBean;
    private String snapshot;
    private int electricMode;
    private int electricValue;
    private int electricReportCap;

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public String getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(String snapshot) {
        this.snapshot = snapshot;
    }

    public int getElectricMode() {
        return electricMode;
    }

    public void setElectricMode(int electricMode) {
        this.electricMode = electricMode;
    }

    public int getElectricValue() {
        return electricValue;
    }

    public void setElectricValue(int electricValue) {
        this.electricValue = electricValue;
    }

    public int getElectricReportCap() {
        return electricReportCap;
    }

    public void setElectricReportCap(int electricReportCap) {
        this.electricReportCap = electricReportCap;
    }

    /**
     * Starts false, so no dot shows until a caller sets it. The int fields start at 0 and the
     * references at null until they are set.
     */
    private boolean showMsgDot = false;
    public boolean isShowMsgDot() {
        return showMsgDot;
    }

    public void setShowMsgDot(boolean showMsgDot) {
        this.showMsgDot = showMsgDot;
    }
}

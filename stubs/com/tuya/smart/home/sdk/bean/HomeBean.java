// Stands in for the device cloud SDK's home bean.
package com.tuya.smart.home.sdk.bean;

public class HomeBean {

    private boolean admin;

    public boolean isAdmin() {
        return admin;
    }

    private java.util.List<com.tuya.smart.sdk.bean.DeviceBean> deviceList = new java.util.ArrayList<>();
    private java.util.List<com.tuya.smart.sdk.bean.DeviceBean> sharedDeviceList = new java.util.ArrayList<>();

    /** The home's own devices. */
    public java.util.List<com.tuya.smart.sdk.bean.DeviceBean> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(java.util.List<com.tuya.smart.sdk.bean.DeviceBean> deviceList) {
        this.deviceList = deviceList;
    }

    /** Devices other users share into the home. */
    public java.util.List<com.tuya.smart.sdk.bean.DeviceBean> getSharedDeviceList() {
        return sharedDeviceList;
    }

    public void setSharedDeviceList(java.util.List<com.tuya.smart.sdk.bean.DeviceBean> sharedDeviceList) {
        this.sharedDeviceList = sharedDeviceList;
    }
}

// Stands in for the device cloud SDK's home bean.
package com.tuya.smart.home.sdk.bean;

import java.util.ArrayList;
import java.util.List;

public class HomeBean {

    private boolean admin;
    private long homeId;
    private String name;
    /** 1: invited, not yet accepted; 2: accepted. */
    private int homeStatus;
    private List<RoomBean> rooms = new ArrayList<>();

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getHomeStatus() {
        return homeStatus;
    }

    public void setHomeStatus(int homeStatus) {
        this.homeStatus = homeStatus;
    }

    public List<RoomBean> getRooms() {
        return rooms;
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

    private java.util.List<com.tuya.smart.sdk.bean.GroupBean> groupList = new java.util.ArrayList<>();

    /** The home's device groups. */
    public java.util.List<com.tuya.smart.sdk.bean.GroupBean> getGroupList() {
        return groupList;
    }

    /** Devices other users share into the home. */
    public java.util.List<com.tuya.smart.sdk.bean.DeviceBean> getSharedDeviceList() {
        return sharedDeviceList;
    }

    public void setSharedDeviceList(java.util.List<com.tuya.smart.sdk.bean.DeviceBean> sharedDeviceList) {
        this.sharedDeviceList = sharedDeviceList;
    }
}

/*
 * Plain data holder for a cloud disk's device usage: a used-device count, a total device count and
 * a list of per-sub-id property beans, each set and read through plain accessors.
 */
package com.tuya.smart.ipc.camera.clouddisk.bean;

import java.util.List;

public class DiskPropertyBean {
    private int usedDeviceCount;
    /**
     * The setter stores the given list reference and the getter returns that same reference; it
     * stays null until set.
     */
    private List<DiskSubIdPropertyBean> propertyList;
    //总共支持的设备数值
    private int deviceCount;

    public int getUsedDeviceCount() {
        return usedDeviceCount;
    }

    public void setUsedDeviceCount(int usedDeviceCount) {
        this.usedDeviceCount = usedDeviceCount;
    }

    public List<DiskSubIdPropertyBean> getPropertyList() {
        return propertyList;
    }

    public void setPropertyList(List<DiskSubIdPropertyBean> propertyList) {
        this.propertyList = propertyList;
    }

    public int getDeviceCount() {
        return deviceCount;
    }

    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }
}

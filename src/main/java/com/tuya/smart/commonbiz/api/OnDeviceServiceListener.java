/*
 * Callback contract for device-list events: a device created or updated, removed, going offline or
 * renamed, a group removed, device and group lists finished loading, and several devices going
 * online or offline together. Some callbacks identify devices by a String ID and others by a long.
 * AbsDeviceService both implements this interface and accepts instances of it through addListener.
 */
package com.tuya.smart.commonbiz.api;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

public interface OnDeviceServiceListener {

    /**
     * 新建/修改设备
     * */
    void onDeviceUpdated(String devId, String name);

    /**
     * 删除设备
     * */
    void onDeviceRemoved(long devId);

    /**
     * 设备离线
     * */
    void onDeviceOffline(String devId);


    /**
     * 设备名称修改
     * */
    void onDeviceNameChanged(long devId, String name);

    /**
     * 删除群组
     * */
    void onGroupRemoved(long groupId);

    /**
     * 设备加载完成
     * */
    void onDevicesLoaded(List<DeviceBean> deviceBeans);

    /**
     * 群组加载完成
     * */
    void onGroupsLoaded(List<GroupBean> deviceBeans);

    /**
     * 多设备状态改变
     * */
    void onDevicesStatusChanged(List<String> deviceIds, boolean online);
}

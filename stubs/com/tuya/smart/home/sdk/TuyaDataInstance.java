// Stands in for the device cloud SDK's cache of homes.
package com.tuya.smart.home.sdk;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TuyaDataInstance {

    private final Map<Long, HomeBean> homes = new ConcurrentHashMap<>();

    public HomeBean getHomeBean(long homeId) {
        return homes.get(homeId);
    }

    /** Keeps the detail of a home the SDK has loaded. */
    public void addHomeBean(long homeId, HomeBean home) {
        homes.put(homeId, home);
    }

    private final Map<String, DeviceBean> devices = new ConcurrentHashMap<>();

    /** Keeps a device the SDK has learned of (activated, shared or listed in a home). */
    public void addDeviceBean(DeviceBean device) {
        devices.put(device.getDevId(), device);
    }

    private final Map<Long, List<DeviceBean>> homeDevices = new ConcurrentHashMap<>();

    /** Keeps a device as one of the given home's devices. */
    public void addDeviceBean(long homeId, DeviceBean device) {
        addDeviceBean(device);
        homeDevices.computeIfAbsent(homeId, id -> new ArrayList<>()).add(device);
    }

    public List<DeviceBean> getHomeDeviceList(long homeId) {
        List<DeviceBean> list = homeDevices.get(homeId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public DeviceBean getDeviceBean(String devId) {
        return devId == null ? null : devices.get(devId);
    }

    private final Map<Long, com.tuya.smart.sdk.bean.GroupBean> groups = new ConcurrentHashMap<>();

    /** Keeps a device group the SDK has learned of. */
    public void addGroupBean(com.tuya.smart.sdk.bean.GroupBean group) {
        groups.put(group.getId(), group);
    }

    public com.tuya.smart.sdk.bean.GroupBean getGroupBean(long groupId) {
        return groups.get(groupId);
    }

    void clear() {
        groups.clear();
        homes.clear();
        devices.clear();
        homeDevices.clear();
    }
}

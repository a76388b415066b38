// Stands in for the device cloud SDK's cache of homes.
package com.tuya.smart.home.sdk;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TuyaDataInstance {

    private final Map<Long, HomeBean> homes = new ConcurrentHashMap<>();

    public HomeBean getHomeBean(long homeId) {
        return homes.get(homeId);
    }

    private final Map<String, DeviceBean> devices = new ConcurrentHashMap<>();

    /** Keeps a device the SDK has learned of (activated, shared or listed in a home). */
    public void addDeviceBean(DeviceBean device) {
        devices.put(device.getDevId(), device);
    }

    public DeviceBean getDeviceBean(String devId) {
        return devId == null ? null : devices.get(devId);
    }

    /** Asks for a device by id; only devices the SDK has learned of are found. */
    public void queryDev(String devId, ITuyaDataCallback<DeviceBean> callback) {
        DeviceBean device = getDeviceBean(devId);
        if (device != null) {
            callback.onSuccess(device);
        } else {
            callback.onError("DEVICE_NOT_EXIST", "device not found");
        }
    }

    void clear() {
        homes.clear();
        devices.clear();
    }
}

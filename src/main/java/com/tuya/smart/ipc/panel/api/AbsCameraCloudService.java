/*
 * Abstract cloud service for cameras. It returns cloud info for a data string, syncs a device and
 * sets its cloud mode, queries service state with a per-device success callback, and registers or
 * unregisters CameraCloudServiceListener instances.
 */
package com.tuya.smart.ipc.panel.api;

import com.tuya.smart.sdk.bean.DeviceBean;

import unnamed.BaseService;

public abstract class AbsCameraCloudService extends BaseService {

    public abstract String getCameraCloudInfo(String dataString);

    public abstract void syncDevice(DeviceBean deviceBean);

    public abstract void setDeviceCloudMode(DeviceBean deviceBean, int state);

    public abstract void queryCloudService(String devId, CloudServiceCallback callback);

    public abstract void registerListener(CameraCloudServiceListener listener);

    public abstract void unregisterListener(CameraCloudServiceListener listener);


    public interface CloudServiceCallback {
        void onResult(String devId, boolean isSuccess);
    }
}

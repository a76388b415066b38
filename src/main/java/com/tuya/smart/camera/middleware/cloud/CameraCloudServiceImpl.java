package com.tuya.smart.camera.middleware.cloud;

import com.tuya.smart.ipc.panel.api.AbsCameraCloudService;
import com.tuya.smart.ipc.panel.api.CameraCloudServiceListener;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * The camera's cloud storage as a service: its key is the one the cloud manager holds for the
 * camera whose storage it loaded last (a panel loads it before it lists the camera's motion).
 */
public class CameraCloudServiceImpl extends AbsCameraCloudService {

    @Override
    public String getCameraCloudInfo(String devId) {
        return CameraCloudManager.getInstance().getEncryptKey();
    }

    @Override
    public void syncDevice(DeviceBean deviceBean) {
    }

    @Override
    public void setDeviceCloudMode(DeviceBean deviceBean, int state) {
    }

    @Override
    public void queryCloudService(String devId, CloudServiceCallback callback) {
    }

    @Override
    public void registerListener(CameraCloudServiceListener listener) {
    }

    @Override
    public void unregisterListener(CameraCloudServiceListener listener) {
    }
}

/*
 * Contract for requesting camera information for a device id, optionally with a caller-supplied
 * ctId, and for releasing the request object through destroy.
 */
package com.tuya.smart.camera.ipccamerasdk.business;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.camera.ipccamerasdk.bean.CameraInfoBean;

public interface ICameraBusiness {
    void destroy();

    void requestCameraInfo(String devId, Business.ResultListener<CameraInfoBean> resultListener);

    void requestCameraInfo(String devId, Object ctId, Business.ResultListener<CameraInfoBean> resultListener);

    void requestCameraSessionInit(String devId, Object ctId, Business.ResultListener<CameraInfoBean> resultListener);
}

/*
 * Builds camera-info requests and sends them through the inherited Business asyncRequest, which
 * parses the reply as CameraInfoBean and hands it to the caller's listener. Every request posts
 * the device id and uses API version "1.0", business domain "ipc" and a required session. The
 * methods differ only in endpoint and in where ctId comes from.
 */
package com.tuya.smart.camera.ipccamerasdk.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.camera.ipccamerasdk.bean.CameraInfoBean;

/**
 * 摄像机业务请求类
 */
public class CameraBusiness extends Business implements ICameraBusiness{

    public static final String  API_REQUEST_CAMERA_INFO = "tuya.m.rtc.config.get";
    public static final String  API_REQUEST_SESSION_INIT = "tuya.m.rtc.session.init";

    /**
     * 使用 session-init 接口请求摄像机信息
     */
    @Override
    public void requestCameraInfo(String devId,ResultListener<CameraInfoBean> resultListener){
        // This overload goes to the session-init endpoint, not the config one, and always sends
        // the fixed ctId "ipc sdk".
        ApiParams apiParams = new ApiParams(API_REQUEST_SESSION_INIT,"1.0");
        apiParams.putPostData("devId",devId);
        apiParams.setBizDM("ipc");
        apiParams.setCtId("ipc sdk");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, CameraInfoBean.class, resultListener);

    }

    @Override
    public void destroy() {
        super.onDestroy();
    }

    @Override
    public void requestCameraInfo(String devId, Object ctId, ResultListener<CameraInfoBean> resultListener) {
        ApiParams apiParams = new ApiParams(API_REQUEST_CAMERA_INFO,"1.0");
        apiParams.putPostData("devId",devId);
        apiParams.setBizDM("ipc");
        // ctId arrives as Object and is cast to String, so any other type throws
        // ClassCastException here.
        apiParams.setCtId((String)ctId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, CameraInfoBean.class, resultListener);
    }

    @Override
    public void requestCameraSessionInit(String devId, Object ctId, ResultListener<CameraInfoBean> resultListener) {
        ApiParams apiParams = new ApiParams(API_REQUEST_SESSION_INIT,"1.0");
        apiParams.putPostData("devId",devId);
        apiParams.setBizDM("ipc");
        apiParams.setCtId((String)ctId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, CameraInfoBean.class, resultListener);

    }
}

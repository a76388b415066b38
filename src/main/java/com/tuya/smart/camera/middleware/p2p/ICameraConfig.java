/*
 * Result callback for a camera configuration request, used by requestCameraInfo: both outcomes
 * carry the raw BusinessResponse, the parsed ConfigCameraBean and a message.
 */
package com.tuya.smart.camera.middleware.p2p;

import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.ipccamerasdk.bean.ConfigCameraBean;

public interface ICameraConfig {
    public void onFailure(BusinessResponse response, ConfigCameraBean configCameraBean, String message);

    public void onSuccess(BusinessResponse response, ConfigCameraBean configCameraBean, String message);
}

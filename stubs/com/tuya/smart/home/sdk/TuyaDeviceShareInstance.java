// Stands in for the device cloud SDK's share handle: leaving a device shared with the user drops
// it from the user's cached devices.
package com.tuya.smart.home.sdk;

import com.tuya.smart.home.sdk.api.ITuyaHomeDeviceShare;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

public class TuyaDeviceShareInstance implements ITuyaHomeDeviceShare {

    @Override
    public void removeReceivedDevShare(String devId, IResultCallback callback) {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (device == null || !Boolean.TRUE.equals(device.getIsShare())) {
            callback.onError("DEVICE_NOT_SHARED", "no device shared with you: " + devId);
            return;
        }
        TuyaHomeSdk.getDataInstance().removeDeviceBean(devId);
        callback.onSuccess();
    }
}

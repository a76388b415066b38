// Stands in for the device SDK's firmware upgrade handle: answers with the upgrade info kept for
// the device in the SDK's data cache.
package com.tuya.smart.home.sdk;

import com.tuya.smart.sdk.api.IGetOtaInfoCallback;
import com.tuya.smart.sdk.api.ITuyaOta;

public class TuyaOtaInstance implements ITuyaOta {

    private final String devId;

    public TuyaOtaInstance(String devId) {
        this.devId = devId;
    }

    @Override
    public void getOtaInfo(IGetOtaInfoCallback callback) {
        TuyaDataInstance data = TuyaHomeSdk.getDataInstance();
        if (data.getDeviceBean(devId) == null) {
            callback.onFailure("DEVICE_NOT_EXIST", "device not found");
        } else {
            callback.onSuccess(data.getUpgradeInfo(devId));
        }
    }

    @Override
    public void onDestroy() {
    }
}

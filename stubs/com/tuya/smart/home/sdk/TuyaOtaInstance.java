// Stands in for the device SDK's firmware upgrade handle: answers with the upgrade info kept for
// the device in the SDK's data cache. The stand-in device takes a new firmware at once: its
// progress runs to 100 and the firmware then has no newer version (status 0).
package com.tuya.smart.home.sdk;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.api.ITuyaOta;

public class TuyaOtaInstance implements ITuyaOta {

    private final String devId;
    private IOtaListener listener;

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
    public void setOtaListener(IOtaListener listener) {
        this.listener = listener;
    }

    @Override
    public void startOta() {
        for (UpgradeInfoBean info : TuyaHomeSdk.getDataInstance().getUpgradeInfo(devId)) {
            if (info.getUpgradeStatus() != 1) {
                continue;
            }
            info.setUpgradeStatus(2);
            if (listener != null) {
                listener.onProgress(info.getType(), 100);
            }
            info.setUpgradeStatus(0);
            if (listener != null) {
                listener.onSuccess(info.getType());
            }
        }
    }

    @Override
    public void onDestroy() {
        listener = null;
    }
}

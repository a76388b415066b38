// Stands in for the device cloud SDK's data-transfer channel (large device data such as maps).
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.TransferDataBean;
import com.tuya.smart.home.sdk.callback.ITuyaTransferCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

public interface ITuyaTransfer {

    void startConnect();

    void stopConnect();

    boolean isOnline();

    void registerTransferCallback(ITuyaTransferCallback callback);

    void unRegisterTransferCallback(ITuyaTransferCallback callback);

    void registerTransferDataListener(ITuyaDataCallback<TransferDataBean> listener);

    void unRegisterTransferDataListener(ITuyaDataCallback<TransferDataBean> listener);

    void subscribeDevice(String devId);

    void unSubscribeDevice(String devId);
}

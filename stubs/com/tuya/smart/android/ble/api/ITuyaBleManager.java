// Stands in for the device SDK's BLE manager: connections, status and transparent data.
package com.tuya.smart.android.ble.api;

import com.tuya.smart.android.ble.builder.BleConnectBuilder;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

public interface ITuyaBleManager {

    void registerDeviceConnectStatus(String devId, BleConnectStatusListener listener);

    void unregisterDevcieConnectStatus(String devId);

    void connectBleDevice(List<BleConnectBuilder> builders);

    boolean isBleLocalOnline(String devId);

    void registerTransferListener(String devId, OnBleDataTransferListener listener);

    void unregisterTransferListener(String devId, OnBleDataTransferListener listener);

    void publishTransferData(String devId, byte[] data, IResultCallback callback);
}

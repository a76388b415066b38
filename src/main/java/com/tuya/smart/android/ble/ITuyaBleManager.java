/*
 * Declares the Bluetooth LE device operations, most of them keyed by device id: connecting,
 * watching connection state, sending and reading data points, raw transfer data, RSSI reads, local
 * reset and removal, network configuration and firmware upgrade. Each listener registration has a
 * matching unregister call, and the logging listeners register and unregister in the same way.
 * Configuration is stopped by the uuid that started it, and an upgrade is cancelled by device id.
 * Several scan-related methods and the link-id disconnect are marked deprecated.
 */
package com.tuya.smart.android.ble;

import com.tuya.smart.android.ble.api.BleConnectStatusListener;
import com.tuya.smart.android.ble.api.BleLogCallback;
import com.tuya.smart.android.ble.api.BleRssiListener;
import com.tuya.smart.android.ble.api.DataChannelListener;
import com.tuya.smart.android.ble.api.ITuyaBleConfigListener;
import com.tuya.smart.android.ble.api.OnBleDataTransferListener;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.tuya.smart.android.ble.builder.BleConnectBuilder;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;
import java.util.Map;

public interface ITuyaBleManager {
    void connectBleDevice(List<BleConnectBuilder> builders);

    @Deprecated
    void disconnectLinkedIds(List<String> linkIds);

    void registerDeviceConnectStatus(String deviceId, BleConnectStatusListener listener);

    void unregisterDevcieConnectStatus(String deviceId);

    boolean isBleLocalOnline(String deviceId);

    String getDeviceAllDps(String deviceId);

    void postDataChannel(String deviceId, String dps, DataChannelListener listener);

    void publishDps(String deviceId, String dps, IResultCallback callback);

    void readBleRssi(String deviceId, BleRssiListener bleRssiListener);

    void resetFactoryLocal(String deviceId, IResultCallback callback);

    void removeDeviceLocal(String deviceId, IResultCallback callback);

    void publishTransferData(String deviceId, byte[] encodeData, IResultCallback callback);

    void registerTransferListener(String deviceId, OnBleDataTransferListener listener);

    /**
     * This call takes the listener as well as the device id, while unregisterDevcieConnectStatus
     * takes only the id.
     */
    void unregisterTransferListener(String deviceId, OnBleDataTransferListener listener);

    void registerBusinessLog(BleLogCallback businessLogCallback);

    void unregisterBusinessLog(BleLogCallback businessLogCallback);

    @Deprecated
    void notifyNoneForScan();

    @Deprecated
    void addScanLinkTaskIds(String taskId);

    @Deprecated
    int getConfigDeviceFlag(String deviceId);

    @Deprecated
    String scanFilter(byte[] scanRecord, String name, String address);

    /**
     * Configuration belongs to a home id and is identified by uuid, which stopBleConfig takes to
     * end it.
     */
    void startBleConfig(long homeId, String uuid, Map<String, Object> params, ITuyaBleConfigListener listener);

    void stopBleConfig(String uuid);

    void startBleOta(String devId, int upgradeType, String pv, String firmwarePath, OnBleUpgradeListener listener);

    void cancelBleOta(String devid);

}

// Stands in for the BLE SDK's device manager, which hands each call to the BLE facade.
package com.tuya.sdk.bluetooth;

import com.tuya.sdk.ble.core.open.TuyaBleManager;
import com.tuya.smart.android.ble.ITuyaBleManager;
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

public class BleManager implements ITuyaBleManager {

    private static final TuyaBleManager BLE = TuyaBleManager.INSTANCE;

    @Override
    public void connectBleDevice(List<BleConnectBuilder> builders) {
        BLE.connectBleDevice(builders);
    }

    @Override
    public void disconnectLinkedIds(List<String> linkIds) {
        BLE.disconnectLinkedIds(linkIds);
    }

    @Override
    public void registerDeviceConnectStatus(String deviceId, BleConnectStatusListener listener) {
        BLE.addBleConnectStatsListener(deviceId, listener);
    }

    @Override
    public void unregisterDevcieConnectStatus(String deviceId) {
        BLE.removeBleConnectStatsListener(deviceId);
    }

    @Override
    public boolean isBleLocalOnline(String deviceId) {
        return BLE.getBleDeviceStatus(deviceId) == 1;
    }

    @Override
    public String getDeviceAllDps(String deviceId) {
        return BLE.getAllDpsStatus(deviceId);
    }

    @Override
    public void postDataChannel(String deviceId, String dps, DataChannelListener listener) {
        BLE.sendDataChannelCommand(deviceId, dps, listener);
    }

    @Override
    public void publishDps(String deviceId, String dps, IResultCallback callback) {
        BLE.publishDps(deviceId, null, dps, callback);
    }

    @Override
    public void readBleRssi(String deviceId, BleRssiListener bleRssiListener) {
        BLE.requestRssi(deviceId, bleRssiListener);
    }

    @Override
    public void resetFactoryLocal(String deviceId, IResultCallback callback) {
        BLE.resetFactory(deviceId, callback);
    }

    @Override
    public void removeDeviceLocal(String deviceId, IResultCallback callback) {
        BLE.removeDevice(deviceId, callback);
    }

    @Override
    public void publishTransferData(String deviceId, byte[] encodeData, IResultCallback callback) {
        BLE.publishTransferData(deviceId, encodeData, callback);
    }

    @Override
    public void registerTransferListener(String deviceId, OnBleDataTransferListener listener) {
        BLE.registerTransferListener(deviceId, listener);
    }

    @Override
    public void unregisterTransferListener(String deviceId, OnBleDataTransferListener listener) {
        BLE.unregisterTransferListener(deviceId, listener);
    }

    /** No business log is written here. */
    @Override
    public void registerBusinessLog(BleLogCallback businessLogCallback) {
    }

    @Override
    public void unregisterBusinessLog(BleLogCallback businessLogCallback) {
    }

    @Override
    public void notifyNoneForScan() {
        BLE.notifyNoneForScan();
    }

    @Override
    public void addScanLinkTaskIds(String taskId) {
        BLE.addConnectTask(taskId);
    }

    @Override
    public int getConfigDeviceFlag(String deviceId) {
        return BLE.getConfigFlag(deviceId);
    }

    /** Nothing scans here, so no advertisement is ever matched. */
    @Override
    public String scanFilter(byte[] scanRecord, String name, String address) {
        return null;
    }

    @Override
    public void startBleConfig(long homeId, String uuid, Map<String, Object> params, ITuyaBleConfigListener listener) {
        BLE.configTuyaBleDevice(homeId, uuid, params, listener);
    }

    @Override
    public void stopBleConfig(String uuid) {
        BLE.configCancel(uuid);
    }

    @Override
    public void startBleOta(String devId, int upgradeType, String pv, String firmwarePath, OnBleUpgradeListener listener) {
        BLE.deviceFirmwareUpgrade(devId, upgradeType, firmwarePath, pv, listener);
    }

    /** No upgrade ever runs here, so there is none to cancel. */
    @Override
    public void cancelBleOta(String devid) {
    }
}

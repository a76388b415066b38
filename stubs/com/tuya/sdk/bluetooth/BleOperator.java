// Stands in for the BLE SDK's plain BLE operator: connections go through the plain connect
// manager to the GATT client; nothing scans here.
package com.tuya.sdk.bluetooth;

import android.app.PendingIntent;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import com.tuya.sdk.ble.core.manager.NormalBleConnectManager;
import com.tuya.smart.android.ble.ITuyaBleOperator;
import com.tuya.smart.android.ble.api.BleRssiListener;
import com.tuya.smart.android.ble.api.LeConnectResponse;
import com.tuya.smart.android.ble.api.LeConnectStatusResponse;
import com.tuya.smart.android.ble.api.LeScanSetting;
import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.android.ble.api.TyBleScanResponse;

import java.util.List;

public class BleOperator implements ITuyaBleOperator {

    @Override
    public void startLeScan(int timeout, ScanType scanType, TyBleScanResponse scanResponse) {
    }

    @Override
    public void startLeScan(LeScanSetting leScanSetting, TyBleScanResponse scanResponse) {
    }

    @Override
    public void stopLeScan() {
    }

    @Override
    public void clearLeCache() {
    }

    @Override
    public void startScan(List<ScanFilter> filters, ScanSettings settings, PendingIntent callbackIntent) {
    }

    @Override
    public void stopScan(PendingIntent callbackIntent) {
    }

    @Override
    public void connectBleDevice(String bleDeviceId, LeConnectResponse response) {
        NormalBleConnectManager.INSTANCE.connectBleDevice(bleDeviceId, response);
    }

    @Override
    public void disconnectBleDevice(String bleDeviceId) {
        NormalBleConnectManager.INSTANCE.disconnectBleDevice(bleDeviceId);
    }

    @Override
    public void registerBleConnectStatus(String deviceId, LeConnectStatusResponse response) {
        NormalBleConnectManager.INSTANCE.registerBleConnectStatus(deviceId, response);
    }

    @Override
    public void unregisterBleConnectStatus(String deviceId) {
        NormalBleConnectManager.INSTANCE.unregisterBleConnectStatus(deviceId);
    }

    @Override
    public void readBluetoothRssi(String deviceId, BleRssiListener bleRssiListener) {
        bleRssiListener.onResult(false, 0);
    }

    @Override
    public int getBondState(String deviceId) {
        return BluetoothDevice.BOND_NONE;
    }

    @Override
    public boolean openBluetooth() {
        return BluetoothClientHolder.getInstance().getClient().setEnabled(true);
    }

    @Override
    public boolean closeBluetooth() {
        return BluetoothClientHolder.getInstance().getClient().setEnabled(false);
    }

    @Override
    public boolean isBluetoothOpened() {
        return BluetoothClientHolder.getInstance().getClient().isEnabled();
    }

    @Override
    public boolean isBleSupported() {
        return true;
    }
}

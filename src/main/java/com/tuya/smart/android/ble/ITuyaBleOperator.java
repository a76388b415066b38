/*
 * Declares lower-level Bluetooth LE operations: scans driven by a timeout and scan type or by a
 * LeScanSetting, and platform ScanFilter and ScanSettings scans delivered through a PendingIntent.
 * It also covers connecting and disconnecting by device id, connection-status listeners, RSSI and
 * bond-state reads, and switching the adapter on or off.
 */
package com.tuya.smart.android.ble;

import android.app.PendingIntent;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import com.tuya.smart.android.ble.api.BleRssiListener;
import com.tuya.smart.android.ble.api.LeConnectResponse;
import com.tuya.smart.android.ble.api.LeConnectStatusResponse;
import com.tuya.smart.android.ble.api.LeScanSetting;
import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.android.ble.api.TyBleScanResponse;

import java.util.List;

public interface ITuyaBleOperator {
    void startLeScan(int timeout, ScanType scanType, TyBleScanResponse scanResponse);
    void startLeScan(LeScanSetting leScanSetting, TyBleScanResponse scanResponse);
    void stopLeScan();
    void clearLeCache();

    void startScan(List<ScanFilter> filters, ScanSettings settings, PendingIntent callbackIntent);
    /**
     * This takes the PendingIntent that was passed to startScan, matching the Android scan API it
     * mirrors.
     */
    void stopScan(PendingIntent callbackIntent);

    void connectBleDevice(String bleDeviceId, LeConnectResponse response);
    void disconnectBleDevice(String bleDeviceId);
    void registerBleConnectStatus(String deviceId, LeConnectStatusResponse response);
    void unregisterBleConnectStatus(String deviceId);

    void readBluetoothRssi(String deviceId, BleRssiListener bleRssiListener);

    int getBondState(String deviceId);

    /**
     * The adapter toggles report their outcome as a boolean rather than through a callback.
     */
    boolean openBluetooth();
    boolean closeBluetooth();
    boolean isBluetoothOpened();
    boolean isBleSupported();
}

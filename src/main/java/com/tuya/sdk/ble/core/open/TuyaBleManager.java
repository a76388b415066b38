/*
 * Exposes one enum instance that hands each BLE device operation to the shared BleDeviceCore
 * singleton, passing arguments and return values through unchanged. The operations cover scan
 * notices, connecting, configuration, data-point publishing, transparent data transfer, firmware
 * upgrade, removal, factory reset and status listeners. The only state it keeps is homeId.
 * configTuyaBleDevice records homeId before it starts configuration, so getHomeId reports the home
 * of the most recent configuration call.
 */
package com.tuya.sdk.ble.core.open;

import com.tuya.sdk.bluetooth.BleDeviceCore;
import com.tuya.smart.android.ble.api.BleConnectStatusListener;
import com.tuya.smart.android.ble.api.BleRssiListener;
import com.tuya.smart.android.ble.api.DataChannelListener;
import com.tuya.smart.android.ble.api.ITuyaBleConfigListener;
import com.tuya.smart.android.ble.api.OnBleDataTransferListener;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.tuya.smart.android.ble.builder.BleConnectBuilder;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;
import java.util.Map;

/**
 * Java creates INSTANCE once, on first use of the enum, and every caller shares that one instance
 * and its homeId.
 */
public enum  TuyaBleManager {

    INSTANCE;

    /**
     * Stays -1 until configTuyaBleDevice runs; the field is public, so code can also write it
     * directly without going through that method.
     */
    public long homeId = -1;

    /**
     * Returns -1 before any configuration call, otherwise the homeId passed to the latest
     * configTuyaBleDevice.
     */
    public long getHomeId() {
        return homeId;
    }

    public void notifyNoneForScan() {
        BleDeviceCore.getInstance().notifyNoneForScan();
    }

    /**
     * The whole list goes to the core in one call, so grouping and order are left to
     * BleDeviceCore.
     */
    public void connectBleDevice(List<BleConnectBuilder> devices) {
        BleDeviceCore.getInstance().connectBleDevice(devices);
    }


    public void addConnectTask(String deviceId) {
        BleDeviceCore.getInstance().addConnectTask(deviceId);
    }

    /**
     * The boolean comes straight from BleDeviceCore; what true or false means is decided there,
     * not here.
     */
    public boolean deviceFirmwareUpgrade(String deviceId, int type, String packetFile, String dpId, OnBleUpgradeListener upgradeListener) {
        return BleDeviceCore.getInstance().deviceFirmwareUpgrade(deviceId, type, packetFile, dpId, upgradeListener);
    }

    /**
     * The int result is BleDeviceCore's return value, passed through unchanged.
     */
    public int requestRssi(String deviceId, BleRssiListener bleRssiListener) {
        return BleDeviceCore.getInstance().requestRssi(deviceId, bleRssiListener);
    }

    /**
     * homeId is not passed to the core call, so the core can only see it through this enum. It is
     * stored first so that it is already set when configuration starts.
     */
    public void configTuyaBleDevice(long homeId, String deviceId, Map<String, Object> configMap, ITuyaBleConfigListener tuyaBleConfigListener) {
        this.homeId = homeId;
        BleDeviceCore.getInstance().configTuyaBleDevice(deviceId, configMap, tuyaBleConfigListener);
    }

    /**
     * Only forwards the cancel; homeId keeps the value set by the cancelled configuration.
     */
    public void configCancel(String deviceId) {
        BleDeviceCore.getInstance().configCancel(deviceId);
    }

    public int getConfigFlag(String deviceId) {
        return BleDeviceCore.getInstance().getConfigFlag(deviceId);
    }

    public int getBleDeviceStatus(String deviceId) {
        return BleDeviceCore.getInstance().getBleDeviceStatus(deviceId);
    }

    /**
     * Takes a batch of ids and hands it to the core in a single call.
     */
    public void disconnectLinkedIds(List<String> deviceIds) {
        BleDeviceCore.getInstance().disconnectLinkedIds(deviceIds);
    }

    /**
     * The boolean result comes from the core; delivery outcomes go to bleSendDpCallback as the
     * core reports them.
     */
    public boolean publishDps(String deviceId, String event, String dps, IResultCallback bleSendDpCallback) {
        return BleDeviceCore.getInstance().publishDps(deviceId, event, dps, bleSendDpCallback);
    }

    public String getAllDpsStatus(String deviceId) {
        return BleDeviceCore.getInstance().getAllDpsStatus(deviceId);
    }

    public void sendDataChannelCommand(String deviceId, String code, DataChannelListener channelListener) {
        BleDeviceCore.getInstance().sendDataChannelCommand(deviceId, code, channelListener);
    }

    /**
     * Listeners are keyed by device id; the unregister call takes the same listener object back.
     */
    public void registerTransferListener(String deviceId, OnBleDataTransferListener dataTransferListener) {
        BleDeviceCore.getInstance().registerTransferListener(deviceId, dataTransferListener);
    }

    public void unregisterTransferListener(String deviceId, OnBleDataTransferListener dataTransferListener) {
        BleDeviceCore.getInstance().unregisterTransferListener(deviceId, dataTransferListener);
    }

    public void publishTransferData(String deviceId, byte[] data, IResultCallback resultCallback) {
        BleDeviceCore.getInstance().publishTransferData(deviceId, data, resultCallback);
    }

    public void removeDevice(String deviceId, IResultCallback resultCallback) {
        BleDeviceCore.getInstance().removeDevice(deviceId, resultCallback);
    }

    public void resetFactory(String deviceId, IResultCallback resultCallback) {
        BleDeviceCore.getInstance().resetFactory(deviceId, resultCallback);
    }

    public void uploadCacheData(String deviceId) {
        BleDeviceCore.getInstance().uploadCacheData(deviceId);
    }

    /**
     * Unlike the transfer listener, removal further down takes only the device id, not the
     * listener instance.
     */
    public void addBleConnectStatsListener(String deviceId, BleConnectStatusListener bleConnectStatusListener) {
        BleDeviceCore.getInstance().addBleConnectStatsListener(deviceId, bleConnectStatusListener);
    }

    public void removeBleConnectStatsListener(String deviceId) {
        BleDeviceCore.getInstance().removeBleConnectStatsListener(deviceId);
    }
}

package com.tuya.sdk.ble.core.open;

import com.tuya.sdk.bluetooth.OoooOO0;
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

public enum  TuyaBleManager {

    INSTANCE;

    public long homeId = -1;

    public long getHomeId() {
        return homeId;
    }

    public void notifyNoneForScan() {
        OoooOO0.OooO0o0().OooO00o();
    }

    public void connectBleDevice(List<BleConnectBuilder> devices) {
        OoooOO0.OooO0o0().OooO00o(devices);
    }


    public void addConnectTask(String deviceId) {
        OoooOO0.OooO0o0().OooO00o(deviceId);
    }

    public boolean deviceFirmwareUpgrade(String deviceId, int type, String packetFile, String dpId, OnBleUpgradeListener upgradeListener) {
        return OoooOO0.OooO0o0().OooO00o(deviceId, type, packetFile, dpId, upgradeListener);
    }

    public int requestRssi(String deviceId, BleRssiListener bleRssiListener) {
        return OoooOO0.OooO0o0().OooO00o(deviceId, bleRssiListener);
    }

    public void configTuyaBleDevice(long homeId, String deviceId, Map<String, Object> configMap, ITuyaBleConfigListener tuyaBleConfigListener) {
        this.homeId = homeId;
        OoooOO0.OooO0o0().OooO00o(deviceId, configMap, tuyaBleConfigListener);
    }

    public void configCancel(String deviceId) {
        OoooOO0.OooO0o0().OooO0o(deviceId);
    }

    public int getConfigFlag(String deviceId) {
        return OoooOO0.OooO0o0().OooO0O0(deviceId);
    }

    public int getBleDeviceStatus(String deviceId) {
        return OoooOO0.OooO0o0().OooO0OO(deviceId);
    }

    public void disconnectLinkedIds(List<String> deviceIds) {
        OoooOO0.OooO0o0().OooO0O0(deviceIds);
    }

    public boolean publishDps(String deviceId, String event, String dps, IResultCallback bleSendDpCallback) {
        return OoooOO0.OooO0o0().OooO00o(deviceId, event, dps, bleSendDpCallback);
    }

    public String getAllDpsStatus(String deviceId) {
        return OoooOO0.OooO0o0().OooO0Oo(deviceId);
    }

    public void sendDataChannelCommand(String deviceId, String code, DataChannelListener channelListener) {
        OoooOO0.OooO0o0().OooO00o(deviceId, code, channelListener);
    }

    public void registerTransferListener(String deviceId, OnBleDataTransferListener dataTransferListener) {
        OoooOO0.OooO0o0().OooO00o(deviceId, dataTransferListener);
    }

    public void unregisterTransferListener(String deviceId, OnBleDataTransferListener dataTransferListener) {
        OoooOO0.OooO0o0().OooO0O0(deviceId, dataTransferListener);
    }

    public void publishTransferData(String deviceId, byte[] data, IResultCallback resultCallback) {
        OoooOO0.OooO0o0().OooO00o(deviceId, data, resultCallback);
    }

    public void removeDevice(String deviceId, IResultCallback resultCallback) {
        OoooOO0.OooO0o0().OooO00o(deviceId, resultCallback);
    }

    public void resetFactory(String deviceId, IResultCallback resultCallback) {
        OoooOO0.OooO0o0().OooO0O0(deviceId, resultCallback);
    }

    public void uploadCacheData(String deviceId) {
        OoooOO0.OooO0o0().OooO0oO(deviceId);
    }

    public void addBleConnectStatsListener(String deviceId, BleConnectStatusListener bleConnectStatusListener) {
        OoooOO0.OooO0o0().OooO00o(deviceId, bleConnectStatusListener);
    }

    public void removeBleConnectStatsListener(String deviceId) {
        OoooOO0.OooO0o0().OooO0o0(deviceId);
    }
}

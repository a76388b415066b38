// Stands in for the BLE SDK's device core: the devices a caller puts in range can be connected;
// data points sent to a connected device are kept as its state.
package com.tuya.sdk.bluetooth;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.ble.api.BleConnectStatusListener;
import com.tuya.smart.android.ble.api.BleRssiListener;
import com.tuya.smart.android.ble.api.DataChannelListener;
import com.tuya.smart.android.ble.api.ITuyaBleConfigListener;
import com.tuya.smart.android.ble.api.OnBleDataTransferListener;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.tuya.smart.android.ble.builder.BleConnectBuilder;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BleDeviceCore {

    public static final String CONNECTED = "CONNECTED";
    public static final String DISCONNECTED = "DISCONNECTED";

    private static final BleDeviceCore INSTANCE = new BleDeviceCore();

    private final Set<String> inRange = new HashSet<>();
    private final Set<String> connected = new HashSet<>();
    private final Set<String> configuring = new HashSet<>();
    private final Map<String, JSONObject> dps = new HashMap<>();
    private final Map<String, BleConnectStatusListener> statusListeners = new HashMap<>();
    private final Map<String, List<OnBleDataTransferListener>> transferListeners = new HashMap<>();

    public static BleDeviceCore getInstance() {
        return INSTANCE;
    }

    /** Puts a device in range of this host. */
    public synchronized void addDeviceInRange(String devId) {
        inRange.add(devId);
    }

    /** Nothing scans here, so there is no scan to stop. */
    public void notifyNoneForScan() {
    }

    public void connectBleDevice(List<BleConnectBuilder> devices) {
        for (BleConnectBuilder device : devices) {
            addConnectTask(device.getDevId());
        }
    }

    public synchronized void addConnectTask(String devId) {
        if (inRange.contains(devId) && connected.add(devId)) {
            notifyStatus(devId, CONNECTED);
        }
    }

    public boolean deviceFirmwareUpgrade(String devId, int type, String packetFile, String dpId, OnBleUpgradeListener listener) {
        listener.onFail("1", "firmware upgrade is not supported by this host");
        return false;
    }

    public int requestRssi(String devId, BleRssiListener listener) {
        listener.onResult(false, 0);
        return 0;
    }

    public synchronized void configTuyaBleDevice(String devId, Map<String, Object> configMap, ITuyaBleConfigListener listener) {
        if (!inRange.contains(devId)) {
            listener.onFail("1", "device not found", null);
            return;
        }
        configuring.add(devId);
    }

    public synchronized void configCancel(String devId) {
        configuring.remove(devId);
    }

    public synchronized int getConfigFlag(String devId) {
        return configuring.contains(devId) ? 1 : 0;
    }

    public synchronized int getBleDeviceStatus(String devId) {
        return connected.contains(devId) ? 1 : 0;
    }

    public synchronized void disconnectLinkedIds(List<String> devIds) {
        for (String devId : devIds) {
            if (connected.remove(devId)) {
                notifyStatus(devId, DISCONNECTED);
            }
        }
    }

    public synchronized boolean publishDps(String devId, String event, String dpsJson, IResultCallback callback) {
        if (!connected.contains(devId)) {
            callback.onError("1", "device offline");
            return false;
        }
        JSONObject state = dps.get(devId);
        if (state == null) {
            state = new JSONObject();
            dps.put(devId, state);
        }
        state.putAll(JSON.parseObject(dpsJson));
        callback.onSuccess();
        return true;
    }

    public synchronized String getAllDpsStatus(String devId) {
        JSONObject state = dps.get(devId);
        return state == null ? null : state.toJSONString();
    }

    public synchronized void sendDataChannelCommand(String devId, String code, DataChannelListener listener) {
        listener.onFail(1, connected.contains(devId) ? "device gave no answer" : "device offline");
    }

    public synchronized void registerTransferListener(String devId, OnBleDataTransferListener listener) {
        List<OnBleDataTransferListener> listeners = transferListeners.get(devId);
        if (listeners == null) {
            listeners = new ArrayList<>();
            transferListeners.put(devId, listeners);
        }
        listeners.add(listener);
    }

    public synchronized void unregisterTransferListener(String devId, OnBleDataTransferListener listener) {
        List<OnBleDataTransferListener> listeners = transferListeners.get(devId);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    public synchronized void publishTransferData(String devId, byte[] data, IResultCallback callback) {
        if (connected.contains(devId)) {
            callback.onSuccess();
        } else {
            callback.onError("1", "device offline");
        }
    }

    /** Removes the device: it is disconnected and its state forgotten. */
    public synchronized void removeDevice(String devId, IResultCallback callback) {
        forget(devId);
        callback.onSuccess();
    }

    /** Resets the device to factory state: it is disconnected and its state forgotten. */
    public synchronized void resetFactory(String devId, IResultCallback callback) {
        forget(devId);
        callback.onSuccess();
    }

    /** No data is cached here, so there is nothing to upload. */
    public void uploadCacheData(String devId) {
    }

    public synchronized void addBleConnectStatsListener(String devId, BleConnectStatusListener listener) {
        statusListeners.put(devId, listener);
    }

    public synchronized void removeBleConnectStatsListener(String devId) {
        statusListeners.remove(devId);
    }

    private void forget(String devId) {
        dps.remove(devId);
        if (connected.remove(devId)) {
            notifyStatus(devId, DISCONNECTED);
        }
    }

    private void notifyStatus(String devId, String status) {
        BleConnectStatusListener listener = statusListeners.get(devId);
        if (listener != null) {
            listener.onConnectStatusChanged(devId, status);
        }
    }
}

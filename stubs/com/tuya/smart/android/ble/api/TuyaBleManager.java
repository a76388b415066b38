// Stands in for the device SDK's BLE manager. With no radio here, a device the SDK knows (see
// TuyaDataInstance) connects when asked and stays connected; data sent to a connected device is
// taken as delivered and comes back to its transfer listeners as the device's report.
package com.tuya.smart.android.ble.api;

import com.tuya.smart.android.ble.builder.BleConnectBuilder;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class TuyaBleManager implements ITuyaBleManager {

    public static final String CONNECTED = "CONNECTED";
    public static final String CONNECT_FAILED = "CONNECT_FAILED";

    private final Map<String, BleConnectStatusListener> statusListeners = new ConcurrentHashMap<>();
    private final Map<String, List<OnBleDataTransferListener>> transferListeners = new ConcurrentHashMap<>();
    private final Set<String> connected = ConcurrentHashMap.newKeySet();

    @Override
    public void registerDeviceConnectStatus(String devId, BleConnectStatusListener listener) {
        statusListeners.put(devId, listener);
    }

    @Override
    public void unregisterDevcieConnectStatus(String devId) {
        statusListeners.remove(devId);
    }

    @Override
    public void connectBleDevice(List<BleConnectBuilder> builders) {
        for (BleConnectBuilder builder : builders) {
            String devId = builder.getDevId();
            boolean known = TuyaHomeSdk.getDataInstance().getDeviceBean(devId) != null;
            if (known) {
                connected.add(devId);
            }
            BleConnectStatusListener listener = devId == null ? null : statusListeners.get(devId);
            if (listener != null) {
                listener.onConnectStatusChanged(devId, known ? CONNECTED : CONNECT_FAILED);
            }
        }
    }

    @Override
    public boolean isBleLocalOnline(String devId) {
        return devId != null && connected.contains(devId);
    }

    @Override
    public void registerTransferListener(String devId, OnBleDataTransferListener listener) {
        transferListeners.computeIfAbsent(devId, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    @Override
    public void unregisterTransferListener(String devId, OnBleDataTransferListener listener) {
        List<OnBleDataTransferListener> list = transferListeners.get(devId);
        if (list != null) {
            list.remove(listener);
        }
    }

    @Override
    public void publishTransferData(String devId, byte[] data, IResultCallback callback) {
        if (!isBleLocalOnline(devId)) {
            callback.onError("BLE_OFFLINE", "device is not connected");
            return;
        }
        callback.onSuccess();
        List<OnBleDataTransferListener> list = transferListeners.get(devId);
        if (list != null) {
            for (OnBleDataTransferListener listener : list) {
                listener.onReceive(data);
            }
        }
    }
}

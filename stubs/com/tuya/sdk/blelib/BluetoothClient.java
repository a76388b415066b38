// Stands in for the GATT client and its adapter: the devices a caller puts in range (by address)
// can be connected; connection changes go to the listeners of that address.
package com.tuya.sdk.blelib;

import com.tuya.sdk.blelib.connect.listener.BleConnectStatusListener;
import com.tuya.sdk.blelib.connect.options.BleConnectOptions;
import com.tuya.sdk.blelib.connect.response.BleConnectResponse;
import com.tuya.sdk.blelib.model.BleGattProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BluetoothClient {

    public static final int STATUS_CONNECTED = 16;
    public static final int STATUS_DISCONNECTED = 32;
    public static final int REQUEST_FAILED = -1;

    private final Set<String> inRange = new HashSet<>();
    private final Set<String> connected = new HashSet<>();
    private final Map<String, List<BleConnectStatusListener>> listeners = new HashMap<>();
    private boolean enabled = true;

    /** Puts a device in range of this host. */
    public synchronized void addDeviceInRange(String mac) {
        inRange.add(mac);
    }

    public synchronized void connect(String mac, BleConnectOptions options, BleConnectResponse response) {
        if (!enabled || !inRange.contains(mac)) {
            response.onResponse(REQUEST_FAILED, null);
            return;
        }
        response.onResponse(0, new BleGattProfile());
        if (connected.add(mac)) {
            notifyStatus(mac, STATUS_CONNECTED);
        }
    }

    public synchronized void disconnect(String mac) {
        if (connected.remove(mac)) {
            notifyStatus(mac, STATUS_DISCONNECTED);
        }
    }

    public synchronized void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> list = listeners.get(mac);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(mac, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unregisterConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> list = listeners.get(mac);
        if (list != null) {
            list.remove(listener);
        }
    }

    public synchronized boolean setEnabled(boolean on) {
        enabled = on;
        if (!on) {
            for (String mac : new ArrayList<>(connected)) {
                disconnect(mac);
            }
        }
        return true;
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }

    private void notifyStatus(String mac, int status) {
        List<BleConnectStatusListener> list = listeners.get(mac);
        if (list != null) {
            for (BleConnectStatusListener listener : new ArrayList<>(list)) {
                listener.onConnectStatusChanged(mac, status);
            }
        }
    }
}

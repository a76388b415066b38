// Stands in for the GATT client and its adapter: the devices a caller puts in range (by address)
// can be connected; connection changes go to the listeners of that address. A connected device
// offers one service with the write and notify characteristics, and keeps what is written to it.
package com.tuya.sdk.blelib;

import com.tuya.sdk.blelib.connect.listener.BleConnectStatusListener;
import com.tuya.sdk.blelib.connect.options.BleConnectOptions;
import com.tuya.sdk.blelib.connect.response.BleConnectResponse;
import com.tuya.sdk.blelib.connect.response.BleNotifyResponse;
import com.tuya.sdk.blelib.connect.response.BleWriteResponse;
import com.tuya.sdk.blelib.model.BleGattCharacter;
import com.tuya.sdk.blelib.model.BleGattProfile;
import com.tuya.sdk.blelib.model.BleGattService;
import com.tuya.sdk.bluetooth.BleUuidConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BluetoothClient {

    public static final int STATUS_CONNECTED = 16;
    public static final int STATUS_DISCONNECTED = 32;
    public static final int REQUEST_FAILED = -1;

    private final Set<String> inRange = new HashSet<>();
    private final Set<String> connected = new HashSet<>();
    private final Map<String, List<BleConnectStatusListener>> listeners = new HashMap<>();
    private final Map<String, List<byte[]>> written = new HashMap<>();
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
        List<BleGattCharacter> characters = new ArrayList<>();
        for (UUID uuid : new UUID[]{BleUuidConstants.WRITE_CHARACTERISTIC, BleUuidConstants.NOTIFY_CHARACTERISTIC,
                BleUuidConstants.WRITE_CHARACTERISTIC_ALT, BleUuidConstants.NOTIFY_CHARACTERISTIC_ALT}) {
            characters.add(new BleGattCharacter(uuid));
        }
        List<BleGattService> services = new ArrayList<>();
        services.add(new BleGattService(BleUuidConstants.SERVICE, characters));
        response.onResponse(0, new BleGattProfile(services));
        if (connected.add(mac)) {
            notifyStatus(mac, STATUS_CONNECTED);
        }
    }

    public synchronized void disconnect(String mac) {
        if (connected.remove(mac)) {
            notifyStatus(mac, STATUS_DISCONNECTED);
        }
    }

    /** Notifications can be turned on for a connected device. */
    public synchronized void notify(String mac, UUID service, UUID character, BleNotifyResponse response) {
        response.onResponse(connected.contains(mac) ? 0 : REQUEST_FAILED);
    }

    /** A connected device keeps the bytes. */
    public synchronized void write(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        if (!connected.contains(mac)) {
            response.onResponse(REQUEST_FAILED);
            return;
        }
        List<byte[]> list = written.get(mac);
        if (list == null) {
            list = new ArrayList<>();
            written.put(mac, list);
        }
        list.add(value.clone());
        response.onResponse(0);
    }

    /** What was written to the device at {@code mac}, oldest first. */
    public synchronized List<byte[]> getWritten(String mac) {
        List<byte[]> list = written.get(mac);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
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

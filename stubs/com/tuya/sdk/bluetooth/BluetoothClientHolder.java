// Stands in for the BLE SDK's holder of the one GATT client.
package com.tuya.sdk.bluetooth;

import com.tuya.sdk.blelib.BluetoothClient;

public class BluetoothClientHolder {

    private static final BluetoothClientHolder INSTANCE = new BluetoothClientHolder();

    private final BluetoothClient client = new BluetoothClient();

    public static BluetoothClientHolder getInstance() {
        return INSTANCE;
    }

    public BluetoothClient getClient() {
        return client;
    }
}

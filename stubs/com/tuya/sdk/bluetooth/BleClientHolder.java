// Stands in for the BLE SDK's holder of the GATT client used for resets: the one GATT client.
package com.tuya.sdk.bluetooth;

import com.tuya.sdk.blelib.BluetoothClient;

public class BleClientHolder {

    private static final BleClientHolder INSTANCE = new BleClientHolder();

    public static BleClientHolder getInstance() {
        return INSTANCE;
    }

    public BluetoothClient getClient() {
        return BluetoothClientHolder.getInstance().getClient();
    }
}

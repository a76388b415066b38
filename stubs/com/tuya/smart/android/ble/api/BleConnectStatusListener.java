// Stands in for the BLE SDK's listener of a device's connection state.
package com.tuya.smart.android.ble.api;

public interface BleConnectStatusListener {

    void onConnectStatusChanged(String devId, String status);
}

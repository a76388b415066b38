// Stands in for the device SDK's listener of a BLE device's connection status.
package com.tuya.smart.android.ble.api;

public interface BleConnectStatusListener {
    void onConnectStatusChanged(String devId, String status);
}

// Stands in for the BLE SDK's answer to a signal-strength read.
package com.tuya.smart.android.ble.api;

public interface BleRssiListener {

    void onResult(boolean success, int rssi);
}

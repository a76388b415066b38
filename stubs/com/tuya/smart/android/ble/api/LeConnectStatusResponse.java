// Stands in for the BLE SDK's listener of a plain BLE connection's state.
package com.tuya.smart.android.ble.api;

public interface LeConnectStatusResponse {

    void onConnectStatusChanged(String address, int status);
}

// Stands in for the BLE SDK's answer to a plain BLE connect.
package com.tuya.smart.android.ble.api;

public interface LeConnectResponse {

    void onConnnectResult(String address, boolean success);
}

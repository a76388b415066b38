// Stands in for the BLE SDK's listener of raw data a device sends.
package com.tuya.smart.android.ble.api;

public interface OnBleDataTransferListener {

    void onReceive(byte[] data);
}

// Stands in for the device SDK's listener of the raw (transparent) data a BLE device reports.
package com.tuya.smart.android.ble.api;

public interface OnBleDataTransferListener {
    void onReceive(byte[] data);
}

// Stands in for the BLE SDK's business-log listener.
package com.tuya.smart.android.ble.api;

public interface BleLogCallback {
}

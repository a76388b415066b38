// Stands in for the BLE SDK's scan result listener.
package com.tuya.smart.android.ble.api;

public interface TyBleScanResponse {
}

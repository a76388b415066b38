// Stands in for the BLE SDK's scan settings.
package com.tuya.smart.android.ble.api;

public class LeScanSetting {
}

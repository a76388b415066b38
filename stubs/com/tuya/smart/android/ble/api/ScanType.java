// Stands in for the BLE SDK's kinds of scan.
package com.tuya.smart.android.ble.api;

public enum ScanType {
    SINGLE, MESH, SIG_MESH, NORMAL
}

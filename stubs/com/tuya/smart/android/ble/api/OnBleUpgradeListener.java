// Stands in for the BLE SDK's firmware-upgrade listener.
package com.tuya.smart.android.ble.api;

public interface OnBleUpgradeListener {

    void onFail(String code, String msg);
}

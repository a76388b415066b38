// Stands in for the BLE SDK's pairing listener.
package com.tuya.smart.android.ble.api;

public interface ITuyaBleConfigListener {

    void onFail(String code, String msg, Object handle);
}

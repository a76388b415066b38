// Stands in for the BLE SDK's answer to a data-channel command.
package com.tuya.smart.android.ble.api;

public interface DataChannelListener {

    void onSuccess(String msg);

    void onFail(int errorCode, String errorMsg);
}

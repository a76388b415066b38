// Stands in for the device SDK's listener for a device's Wi-Fi signal strength.
package com.tuya.smart.sdk.api;

public interface WifiSignalListener {
    void onSignalValueFind(String signal);

    void onError(String code, String error);
}

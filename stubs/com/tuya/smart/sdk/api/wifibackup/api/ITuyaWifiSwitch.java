// Stands in for the device SDK's handle that moves a device to another Wi-Fi network.
package com.tuya.smart.sdk.api.wifibackup.api;

import com.tuya.smart.sdk.api.IResultCallback;

public interface ITuyaWifiSwitch {

    void switchToBackupWifi(String ssid, IResultCallback callback);

    void switchToNewWifi(String ssid, String password, IResultCallback callback);

    void onDestroy();
}

// Stands in for the device SDK's bean of one backup Wi-Fi network stored on a device.
package com.tuya.smart.sdk.api.wifibackup.api.bean;

public class BackupWifiBean {

    public String ssid;

    public String passwd;
}

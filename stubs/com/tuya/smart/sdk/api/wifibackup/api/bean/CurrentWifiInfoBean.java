// Stands in for the device SDK's bean of the Wi-Fi network a device is on and its signal (dBm).
package com.tuya.smart.sdk.api.wifibackup.api.bean;

public class CurrentWifiInfoBean {

    public String ssid;
    public int signal;
}

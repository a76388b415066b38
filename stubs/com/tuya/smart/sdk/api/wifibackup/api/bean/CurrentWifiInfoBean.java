// Stands in for the device SDK's bean of the network a device is on ("wifi" or "wired"), its Wi-Fi
// name and signal (dBm).
package com.tuya.smart.sdk.api.wifibackup.api.bean;

public class CurrentWifiInfoBean {

    public String ssid;
    public int signal;
    public String network;
}

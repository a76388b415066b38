/*
 * Display operations for a device's current Wi-Fi: show it, update it, and show a loading state.
 */
package com.tuya.smart.netpool.view;

import com.tuya.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;

public interface IDeviceNetInfoView {

    public void showCurrentWifi(CurrentWifiInfoBean wifi);

    public void updateCurrentWifi(CurrentWifiInfoBean currentWifi);

    public void showLoading();

}

/*
 * Display operations for standby Wi-Fi networks: the standby list, the current network, and a
 * loading state.
 */
package com.tuya.smart.netpool.view;

import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;

import java.util.List;

public interface IStandbyNetView {

    public void showLoading();

    public void showStandbyList(List<BackupWifiBean> wifiList);

    public void showCurrentWifi(BackupWifiBean currentWifi);

}

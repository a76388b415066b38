/*
 * Display operations for a backup Wi-Fi list, plus loading, toast text, and an error message with
 * a numeric code.
 */
package com.tuya.smart.netpool.view;

import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;

import java.util.List;

public interface IDeviceNetListView {

    public void showLoading();

    public void showWifiList(List<BackupWifiBean> wifiList);

    public void showToast(String text);

    public void showErrorCode(String msg, int code);

}

// Stands in for the device SDK's handle on a device's Wi-Fi: the network it is on now and the
// standby networks stored on it.
package com.tuya.smart.sdk.api.wifibackup.api;

import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;
import com.tuya.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;

import java.util.List;

public interface ITuyaWifiBackup {

    void getCurrentWifiInfo(ITuyaDataCallback<CurrentWifiInfoBean> callback);

    void getBackupWifiNetworks(ITuyaDataCallback<List<BackupWifiBean>> callback);

    void setBackupWifiNetworks(List<BackupWifiBean> networks, IResultCallback callback);

    void onDestroy();
}

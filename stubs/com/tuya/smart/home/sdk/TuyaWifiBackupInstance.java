// Stands in for the device SDK's Wi-Fi handle of one device: answers with the network that the
// device reported (reportCurrentWifi), or an error while it has reported none, and keeps the
// standby networks stored on the device.
package com.tuya.smart.home.sdk;

import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.wifibackup.api.ITuyaWifiBackup;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;
import com.tuya.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TuyaWifiBackupInstance implements ITuyaWifiBackup {

    private static final Map<String, CurrentWifiInfoBean> CURRENT = new ConcurrentHashMap<>();

    private static final Map<String, List<BackupWifiBean>> BACKUPS = new ConcurrentHashMap<>();

    private final String devId;

    public TuyaWifiBackupInstance(String devId) {
        this.devId = devId;
    }

    /** What the device reports about the network it is on. */
    public static void reportCurrentWifi(String devId, CurrentWifiInfoBean bean) {
        CURRENT.put(devId, bean);
    }

    @Override
    public void getCurrentWifiInfo(ITuyaDataCallback<CurrentWifiInfoBean> callback) {
        CurrentWifiInfoBean bean = CURRENT.get(devId);
        if (bean == null) {
            callback.onError("NO_NETWORK_INFO", "no network reported for " + devId);
        } else {
            callback.onSuccess(bean);
        }
    }

    static List<BackupWifiBean> backups(String devId) {
        return BACKUPS.getOrDefault(devId, new ArrayList<>());
    }

    @Override
    public void getBackupWifiNetworks(ITuyaDataCallback<List<BackupWifiBean>> callback) {
        callback.onSuccess(new ArrayList<>(backups(devId)));
    }

    @Override
    public void setBackupWifiNetworks(List<BackupWifiBean> networks, IResultCallback callback) {
        BACKUPS.put(devId, new ArrayList<>(networks));
        callback.onSuccess();
    }

    @Override
    public void onDestroy() {
    }
}

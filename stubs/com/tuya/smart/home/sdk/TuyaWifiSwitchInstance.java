// Stands in for the device SDK's network switch of one device: an online device moves to the
// network it is given (a standby one must be stored on it) and then reports that network as its
// current one; an offline or unknown device gets an error.
package com.tuya.smart.home.sdk;

import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.wifibackup.api.ITuyaWifiSwitch;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;
import com.tuya.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;
import com.tuya.smart.sdk.bean.DeviceBean;

public class TuyaWifiSwitchInstance implements ITuyaWifiSwitch {

    private final String devId;

    public TuyaWifiSwitchInstance(String devId) {
        this.devId = devId;
    }

    @Override
    public void switchToBackupWifi(String ssid, IResultCallback callback) {
        for (BackupWifiBean backup : TuyaWifiBackupInstance.backups(devId)) {
            if (ssid != null && ssid.equals(backup.ssid)) {
                switchToNewWifi(ssid, null, callback);
                return;
            }
        }
        callback.onError("NOT_A_BACKUP", ssid + " is not a standby network of " + devId);
    }

    @Override
    public void switchToNewWifi(String ssid, String password, IResultCallback callback) {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (device == null || !device.getIsOnline()) {
            callback.onError("DEVICE_OFFLINE", "device is offline");
            return;
        }
        CurrentWifiInfoBean current = new CurrentWifiInfoBean();
        current.ssid = ssid;
        current.network = "wifi";
        TuyaWifiBackupInstance.reportCurrentWifi(devId, current);
        callback.onSuccess();
    }

    @Override
    public void onDestroy() {
    }
}

// Stands in for the device SDK's Wi-Fi handle of one device: answers with the network that the
// device reported (reportCurrentWifi), or an error while it has reported none.
package com.tuya.smart.home.sdk;

import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.wifibackup.api.ITuyaWifiBackup;
import com.tuya.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TuyaWifiBackupInstance implements ITuyaWifiBackup {

    private static final Map<String, CurrentWifiInfoBean> CURRENT = new ConcurrentHashMap<>();

    private final String devId;

    TuyaWifiBackupInstance(String devId) {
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

    @Override
    public void onDestroy() {
    }
}

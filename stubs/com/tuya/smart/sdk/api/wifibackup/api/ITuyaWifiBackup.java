// Stands in for the device SDK's handle on a device's Wi-Fi: the network it is on now.
package com.tuya.smart.sdk.api.wifibackup.api;

import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;

public interface ITuyaWifiBackup {

    void getCurrentWifiInfo(ITuyaDataCallback<CurrentWifiInfoBean> callback);

    void onDestroy();
}

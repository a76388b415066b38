// Stands in for the device cloud SDK's handle on one home.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

public interface ITuyaHome {

    void getHomeDetail(ITuyaHomeResultCallback callback);

    void getHomeLocalCache(ITuyaHomeResultCallback callback);

    HomeBean getHomeBean();

    void registerHomeStatusListener(ITuyaHomeStatusListener listener);

    void unRegisterHomeStatusListener(ITuyaHomeStatusListener listener);

    void onDestroy();

    /** Sets the order of the home's device and group cards. */
    void sortDevInHome(String homeId, java.util.List<com.tuya.smart.home.sdk.bean.DeviceAndGroupInHomeBean> list,
                       com.tuya.smart.sdk.api.IResultCallback callback);

    /** Makes a group of the devices (of one product) in the home; the cloud answers its id. */
    void createGroup(String productId, String name, java.util.List<String> devIds, com.tuya.smart.home.sdk.callback.ITuyaResultCallback<Long> callback);
}

/*
 * Declares the contract for the local hardware layer. Control and normal-control requests are sent
 * with an IResultCallback for the outcome. HgwBean records are kept addressable by device id
 * through add, put, look-up, list, delete and remove calls. A service is started and stopped
 * against a Context. Listeners can be attached for device discovery, configuration results, local
 * online status, dp messages and responses without dp data. Discovery and config listeners come in
 * register/unregister pairs, while the other listeners are set singly.
 */
package com.tuya.smart.interior.hardware;

import android.content.Context;

import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

import unnamed.ControlRequest;
import unnamed.NormalControlRequest;

public interface ITuyaHardware {
    void control(ControlRequest controlRequest, IResultCallback iResultCallback);

    void normalControl(NormalControlRequest normalControlRequest, IResultCallback iResultCallback);

    void addHgw(HgwBean hgwBean);

    void addHgw(HgwBean hgwBean, String str);

    /**
     * Takes a device id and returns an HgwBean, not an id, despite the getter name.
     */
    HgwBean getDevId(String devId);

    List<HgwBean> queryDev();

    void deleteDev(String devId);

    void putHgwBean(String devId, HgwBean hgwBean);

    void removeHgwBean(String devId);

    void setDevResponseWithoutDpDataListener(IDevResponseWithoutDpDataListener iDevResponseWithoutDpDataListener);

    void startService(Context context);

    void stopService(Context context);

    void registerDevFindListener(IDeviceHardwareFindListener iDeviceHardwareFindListener);

    void unRegisterDevFindListener(IDeviceHardwareFindListener iDeviceHardwareFindListener);

    void setDevLocalOnlineStatusListener(ILocalOnlineStatusListener iLocalOnlineStatusListener);

    void registerDevConfigListener(IDeviceHardwareConfigListener iDeviceHardwareConfigListener);

    void unRegisterDevConfigListener(IDeviceHardwareConfigListener iDeviceHardwareConfigListener);

    void setDevDpMessageListener(ILocalDpMessageRespListener iLocalDpMessageRespListener);

    void justStartService(Context context);

    void justStopService(Context context);
}

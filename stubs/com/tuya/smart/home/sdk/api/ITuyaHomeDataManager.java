// Stands in for the device cloud SDK's ITuyaHomeDataManager: its cache of the homes' devices.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.Map;

public interface ITuyaHomeDataManager {

    DeviceBean getDeviceBean(String devId);

    DeviceRespBean getDevRespBean(String devId);

    List<DeviceRespBean> getDevRespBeanList();

    Map<String, SchemaBean> getSchema(String devId);

    void queryDev(long homeId, String devId, ITuyaDataCallback<DeviceBean> callback);
}

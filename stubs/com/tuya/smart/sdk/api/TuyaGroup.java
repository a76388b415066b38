// Stands in for the device SDK's device group. With no devices here, a publish is taken as
// delivered: each device of the group that has a sent code reports the new value back.
package com.tuya.smart.sdk.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.Map;

public class TuyaGroup implements ITuyaGroup {

    private final long groupId;

    public TuyaGroup(long groupId) {
        this.groupId = groupId;
    }

    @Override
    public void publishDps(String dps, IResultCallback callback) {
        GroupBean group = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
        if (group == null) {
            callback.onError("GROUP_NOT_EXIST", "group " + groupId + " does not exist");
            return;
        }
        JSONObject values = JSON.parseObject(dps);
        for (String devId : group.getDevIds()) {
            DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            Map<String, Object> codes = device == null ? null : device.getDpCodes();
            if (codes != null) {
                for (Map.Entry<String, Object> value : values.entrySet()) {
                    if (codes.containsKey(value.getKey())) {
                        codes.put(value.getKey(), value.getValue());
                    }
                }
            }
        }
        callback.onSuccess();
    }

    @Override
    public void dismissGroup(IResultCallback callback) {
        if (TuyaHomeSdk.getDataInstance().getGroupBean(groupId) == null) {
            callback.onError("GROUP_NOT_EXIST", "group " + groupId + " does not exist");
            return;
        }
        TuyaHomeSdk.getDataInstance().removeGroupBean(groupId);
        callback.onSuccess();
    }

    @Override
    public void updateDeviceList(java.util.List<String> devIds, IResultCallback callback) {
        GroupBean group = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
        if (group == null) {
            callback.onError("GROUP_NOT_EXIST", "group " + groupId + " does not exist");
            return;
        }
        group.setDevIds(new java.util.ArrayList<>(devIds));
        callback.onSuccess();
    }
}

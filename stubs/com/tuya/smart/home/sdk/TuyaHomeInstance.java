// Stands in for the device cloud SDK's handle on one home: it answers from the homes the stand-in
// home manager holds.
package com.tuya.smart.home.sdk;

import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

import com.tuya.smart.home.sdk.bean.DeviceAndGroupInHomeBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class TuyaHomeInstance implements ITuyaHome {

    private final long homeId;
    private final List<ITuyaHomeStatusListener> listeners = new CopyOnWriteArrayList<>();

    TuyaHomeInstance(long homeId) {
        this.homeId = homeId;
    }

    @Override
    public void getHomeDetail(ITuyaHomeResultCallback callback) {
        HomeBean bean = getHomeBean();
        if (bean == null) {
            callback.onError("HOME_NOT_EXIST", "no home " + homeId);
        } else {
            callback.onSuccess(bean);
        }
    }

    @Override
    public void getHomeLocalCache(ITuyaHomeResultCallback callback) {
        getHomeDetail(callback);
    }

    @Override
    public HomeBean getHomeBean() {
        return TuyaHomeSdk.getDataInstance().getHomeBean(homeId);
    }

    @Override
    public void registerHomeStatusListener(ITuyaHomeStatusListener listener) {
        listeners.add(listener);
    }

    @Override
    public void unRegisterHomeStatusListener(ITuyaHomeStatusListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onDestroy() {
        listeners.clear();
    }

    @Override
    public void sortDevInHome(String homeId, List<DeviceAndGroupInHomeBean> list, IResultCallback callback) {
        HomeBean home = TuyaHomeSdk.getDataInstance().getHomeBean(Long.parseLong(homeId));
        if (home == null) {
            callback.onError("HOME_NOT_EXIST", "no home " + homeId);
            return;
        }
        List<String> ids = new ArrayList<>();
        List<Boolean> isGroup = new ArrayList<>();
        for (DeviceAndGroupInHomeBean item : list) {
            ids.add(item.getBizId());
            isGroup.add(item.getBizType() == DeviceAndGroupInHomeBean.TYPE_GROUP);
        }
        List<DeviceBean> devices = new ArrayList<>(home.getDeviceList());
        TuyaHomeSdk.getDataInstance().order(ids, isGroup, devices, home.getGroupList());
        home.setDeviceList(devices);
        callback.onSuccess();
    }

    private static long lastGroupId = 1000;

    @Override
    public void createGroup(String productId, String name, List<String> devIds, com.tuya.smart.home.sdk.callback.ITuyaResultCallback<Long> callback) {
        if (getHomeBean() == null) {
            callback.onError("HOME_NOT_EXIST", "no home " + homeId);
            return;
        }
        com.tuya.smart.sdk.bean.GroupBean group = new com.tuya.smart.sdk.bean.GroupBean();
        synchronized (TuyaHomeInstance.class) {
            group.setId(++lastGroupId);
        }
        group.name = name;
        group.productId = productId;
        group.setDevIds(new java.util.ArrayList<>(devIds));
        TuyaHomeSdk.getDataInstance().addGroupBean(group);
        callback.onSuccess(group.getId());
    }
}

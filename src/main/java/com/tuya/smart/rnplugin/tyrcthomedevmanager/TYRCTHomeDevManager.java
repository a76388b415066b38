/*
 * Returns to JS, through callbacks, the devices of the app's current home that match one category.
 * Owned devices come first, then shared ones, each converted to a map. getDevListWithShared looks
 * up the family service to find the current home id, builds a home instance, and copies its owned
 * and shared device lists. addDeviceList filters and converts each list into one shared array.
 * Each call invokes exactly one of callback or errorCallback.
 */
package com.tuya.smart.rnplugin.tyrcthomedevmanager;

import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.ServiceManager;
import unnamed.RnEventSender;

public class TYRCTHomeDevManager extends ReactContextBaseJavaModule implements ITYRCTHomeDevManagerSpec {


    @ReactMethod
    public void getDevListWithShared(String category, Callback callback, Callback errorCallback) {
        AbsFamilyService familyService = (AbsFamilyService) ServiceManager.getInstance().findService(AbsFamilyService.class.getName());
        // Stays 0 when no family service is registered or it reports no current home; both cases
        // produce the "home not exit" error.
        long currentHomeId = 0;
        if (familyService != null) {
            currentHomeId = familyService.getCurrentHomeId();
        }
        if (currentHomeId != 0) {
            ITuyaHome tuyaHome = TuyaHomeSdk.newHomeInstance(currentHomeId);
            // A home id with no loaded home bean reports an error instead of an empty list.
            if (tuyaHome.getHomeBean() == null) {
                errorCallback.invoke(RnEventSender.createError("homebean not exit"));
                return;
            }

            List<DeviceBean>  smartDeviceBeans = new ArrayList<>();
            List<DeviceBean> shareDeviceList = new ArrayList<>();
            // The device lists are copied into new lists, keeping their order, before conversion.
            if (tuyaHome.getHomeBean().getDeviceList().size() > 0) {
                smartDeviceBeans.addAll(tuyaHome.getHomeBean().getDeviceList());
            }
            if (tuyaHome.getHomeBean().getSharedDeviceList().size() > 0) {
                shareDeviceList.addAll(tuyaHome.getHomeBean().getSharedDeviceList());
            }
            WritableArray array = Arguments.createArray();
            // Both calls append to the same array; owned devices come first and are flagged
            // isShare false, shared devices are flagged true.
            addDeviceList(category, familyService, smartDeviceBeans, array, false);
            addDeviceList(category, familyService, shareDeviceList, array, true);
            callback.invoke(array);
        }else {
            errorCallback.invoke(RnEventSender.createError("home not exit"));
        }
    }

    /**
     * An empty or null category matches nothing, so the result is an empty array, and devices
     * without a product bean are always skipped. The filter compares the product bean's category,
     * while the "pcc" field is read from the device bean itself.
     */
    private void addDeviceList(String pcc, AbsFamilyService familyService, List<DeviceBean> devList, WritableArray array, boolean isShared) {
        for (DeviceBean deviceBean:devList) {
            if (!TextUtils.isEmpty(pcc) && deviceBean.getProductBean() != null) {
                if (pcc.equals(deviceBean.getProductBean().getCategory())) {
                    WritableMap infoMap = Arguments.createMap();
                    infoMap.putString("devId", deviceBean.getDevId());
                    infoMap.putString("name", deviceBean.getName());
                    infoMap.putString("pcc", deviceBean.getCategory());
                    infoMap.putString("iconUrl", deviceBean.getIconUrl());
                    infoMap.putString("nodeId", deviceBean.getNodeId());
                    infoMap.putBoolean("isOnline", deviceBean.getIsOnline());
                    infoMap.putInt("capability", deviceBean.getProductBean().getCapability());
                    infoMap.putString("meshId", deviceBean.getParentId());
                    infoMap.putString("category", pcc);
                    infoMap.putString("productId", deviceBean.getProductId());
                    infoMap.putString("schema", deviceBean.getSchema());
                    // Stays 0 when there is no family service or the device has no room.
                    long roomId = 0;
                    if (familyService != null) {
                        RoomBean roomBean = familyService.getRoomByUuid(deviceBean.getDevId());
                        if (roomBean != null) {
                            roomId = roomBean.getRoomId();
                        }
                    }
                    // Stored as a double because a WritableMap has no long type; integer ids up to
                    // 2^53 convert exactly.
                    infoMap.putDouble("roomId", roomId);
                    infoMap.putBoolean("isShare", isShared);
                    array.pushMap(infoMap);
                }
            }
        }
    }

    public TYRCTHomeDevManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTHomeDevManager";
    }
}

/*
 * Builds a WritableMap that describes one device for JS. The single setters each put one flag, id
 * or name. setBaseDevInfo copies many DeviceBean fields, passing schema, dps, uiConfig,
 * panelConfig and dpName through converter classes. Every method writes into the same map, which
 * getMap returns, so a later call overwrites any key written earlier. The map is created once per
 * instance.
 */
package com.tuya.smart.rnplugin.tyrctpanelmanager.bean;

import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.sdk.bean.DeviceBean;

import unnamed.BridgeDataConverter;
import unnamed.DpNameConverter;

public class BaseDevInfo {
    /**
     * getMap hands out this same object, so changes made by the caller show up here too.
     */
    protected WritableMap map = Arguments.createMap();

    public WritableMap getMap() {
        return map;
    }

    public void setOnline(boolean isOnline) {
        map.putBoolean("isOnline", isOnline);
    }

    public void setVDevice(boolean isVDevice) {
        map.putBoolean("isVDevice", isVDevice);
    }

    public void setPcc(String pcc) {
        map.putString("pcc", pcc);
    }

    public void setHomeId(double homeId) {
        map.putDouble("homeId", homeId);
    }

    /**
     * Written under the key "roomId".
     */
    public void setRomeId(double romeId) {
        map.putDouble("roomId", romeId);
    }

    public void setName(String name) {
        map.putString("name", name);
    }

    public WritableMap setBaseDevInfo(DeviceBean deviceBean) {
        //常用
        map.putArray("schema", BridgeDataConverter.toWritableArray(deviceBean.getSchemaMap()));
        map.putMap("dps", BridgeDataConverter.toWritableMap(deviceBean.getDps()));
        // The attribute is turned into text and parsed back, so JS receives it as a double.
        map.putDouble("attribute", Double.parseDouble(String.valueOf(deviceBean.getAttribute())));
        // "capability" is omitted when the device has no product bean.
        if (deviceBean.getProductBean() != null) {
            map.putInt("capability", deviceBean.getProductBean().getCapability());
        }
        map.putInt("ability", deviceBean.getAbility());
        map.putString("icon", deviceBean.getIconUrl());
        map.putString("devId", deviceBean.getDevId());
        // "gwId" holds the device id, the same value as "devId".
        map.putString("gwId", deviceBean.getDevId());
        map.putString("ui", deviceBean.getUi());
        map.putString("verSw", deviceBean.getVerSw());
        map.putBoolean("isShare", deviceBean.getIsShare());
        map.putMap("uiConfig", BridgeDataConverter.toWritableMap(deviceBean.getUiConfig()));
        // uiId is the part of ui before the first underscore, so "abc_1.0" gives "abc" and a value
        // without an underscore is kept whole. ui must not be null here.
        String uiId = deviceBean.getUi().split("_")[0];
        map.putString("uiId", uiId);
        map.putString("bv", deviceBean.getBv());
        map.putString("uiPhase", deviceBean.getUiPhase());
        map.putString("productId", deviceBean.getProductId());
        map.putMap("panelConfig", BridgeDataConverter.convertToWritableMap(deviceBean.getPanelConfig()));
        map.putBoolean("isLocalOnline", deviceBean.getIsLocalOnline());
        // A null or empty node id is sent as "".
        map.putString("nodeId", TextUtils.isEmpty(deviceBean.getNodeId()) ? "" : deviceBean.getNodeId());
        map.putString("parentId", deviceBean.getMeshId());
        map.putString("uuid", deviceBean.getUuid());
        map.putDouble("activeTime", deviceBean.getTime());
        // "dpName" appears only when the device has at least one dp name, so JS must allow for the
        // key being missing.
        if (deviceBean.getDpName() != null && deviceBean.getDpName().size() > 0) {
            map.putMap("dpName", DpNameConverter.toWritableMap(deviceBean.getDpName()));
        }
        return map;
    }
}

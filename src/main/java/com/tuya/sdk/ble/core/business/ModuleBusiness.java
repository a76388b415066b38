/*
 * Gives BLE code one entry point to the device plugin for device models, cached device data,
 * schemas, server connection state and per-device handles. Each method looks up the plugin through
 * PluginManager at call time and delegates to it, so a plugin registered later is picked up
 * without restart. When the plugin is absent, getters return null, isServiceConnect returns false,
 * and the two callback methods report onError instead. Data reads go through the plugin's data
 * instance, the connection check through its server instance.
 */
package com.tuya.sdk.ble.core.business;

import com.tuya.sdk.ble.core.open.TuyaBleManager;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.api.IDevModel;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.Map;

public enum ModuleBusiness {
    INSTANCE;

    /**
     * Builds the model with the application from TuyaSdk as context; callers must handle null when
     * no plugin is registered.
     */
    public IDevModel getDevModel(String devId) {
        ITuyaDevicePlugin iTuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (iTuyaDevicePlugin != null) {
            return iTuyaDevicePlugin.getDevModel(TuyaSdk.getApplication(), devId);
        }
        return null;
    }

    public DeviceBean getDeviceBean(String devId) {
        ITuyaDevicePlugin iTuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (iTuyaDevicePlugin != null) {
            return iTuyaDevicePlugin.getDataInstance().getDeviceBean(devId);
        }
        return null;
    }

    public DeviceRespBean getDeviceRespBean(String devId) {
        ITuyaDevicePlugin iTuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (iTuyaDevicePlugin != null) {
            return iTuyaDevicePlugin.getDataInstance().getDevRespBean(devId);
        }
        return null;
    }

    /**
     * Returns null rather than an empty list when the plugin is absent, so iterating the result
     * needs a null check.
     */
    public List<DeviceRespBean> getDeviceRespBeanList() {
        ITuyaDevicePlugin iTuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (iTuyaDevicePlugin != null) {
            return iTuyaDevicePlugin.getDataInstance().getDevRespBeanList();
        }
        return null;
    }

    public Map<String, SchemaBean> getSchema(String devId) {
        ITuyaDevicePlugin iTuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (iTuyaDevicePlugin != null) {
            return iTuyaDevicePlugin.getDataInstance().getSchema(devId);
        }
        return null;
    }

    /**
     * False means either no plugin or no server connection; callers cannot tell the two cases
     * apart.
     */
    public boolean isServiceConnect() {
        ITuyaDevicePlugin iTuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (iTuyaDevicePlugin != null) {
            return iTuyaDevicePlugin.getServerInstance().isServerConnect();
        }
        return false;
    }

    public ITuyaDevice newWiFiDeviceInstance(String devId) {
        ITuyaDevicePlugin iTuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (iTuyaDevicePlugin != null) {
            return iTuyaDevicePlugin.newWiFiDeviceInstance(devId);
        }
        return null;
    }

    /**
     * Asynchronous; the home id is read from the BLE manager singleton at the moment of the call.
     * Without a plugin the callback fails at once, on the caller's thread, with code "error".
     */
    public void queryDev(String devId, ITuyaDataCallback<DeviceBean> iTuyaDataCallback) {
        ITuyaDevicePlugin iTuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (iTuyaDevicePlugin != null) {
            iTuyaDevicePlugin.getDataInstance().queryDev(TuyaBleManager.INSTANCE.getHomeId(), devId, iTuyaDataCallback);
        } else {
            iTuyaDataCallback.onError("error", "something wrong");
        }
    }

    /**
     * Removal goes through a fresh device instance for devId; without a plugin the callback fails
     * immediately with code "error".
     */
    public void removeDevice(String devId, IResultCallback iResultCallback) {
        ITuyaDevicePlugin iTuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (iTuyaDevicePlugin != null) {
            iTuyaDevicePlugin.newWiFiDeviceInstance(devId).removeDevice(iResultCallback);
        } else {
            iResultCallback.onError("error", "something wrong");
        }
    }
}

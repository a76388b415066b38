// Stands in for the device SDK's device handle: works on the devices kept in the SDK's data cache.
// Data points sent are kept in the device's dps and reported back to every listener of the device.
package com.tuya.smart.home.sdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.WifiSignalListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class TuyaDeviceInstance implements ITuyaDevice {

    private static final Map<String, Set<TuyaDeviceInstance>> LISTENING = new ConcurrentHashMap<>();

    private final String devId;
    private final List<IDevListener> listeners = new CopyOnWriteArrayList<>();

    public TuyaDeviceInstance(String devId) {
        this.devId = devId;
    }

    private DeviceBean device(IResultCallback callback) {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (device == null && callback != null) {
            callback.onError("DEVICE_NOT_EXIST", "device not found");
        }
        return device;
    }

    private void report(Consumer<IDevListener> event) {
        for (TuyaDeviceInstance instance : LISTENING.getOrDefault(devId, Collections.emptySet())) {
            for (IDevListener listener : instance.listeners) {
                event.accept(listener);
            }
        }
    }

    @Override
    public void publishDps(String dps, IResultCallback callback) {
        DeviceBean device = device(callback);
        if (device == null) {
            return;
        }
        JSONObject values;
        try {
            values = JSON.parseObject(dps);
        } catch (JSONException e) {
            values = null;
        }
        if (values == null || values.isEmpty()) {
            if (callback != null) {
                callback.onError("INVALID_DPS", "no data points in " + dps);
            }
            return;
        }
        synchronized (device) {
            device.dps.putAll(values);
        }
        if (callback != null) {
            callback.onSuccess();
        }
        report(listener -> listener.onDpUpdate(devId, dps));
    }

    @Override
    public void getDp(String dpId, IResultCallback callback) {
        DeviceBean device = device(callback);
        if (device == null) {
            return;
        }
        if (!device.dps.containsKey(dpId)) {
            if (callback != null) {
                callback.onError("DP_NOT_EXIST", "device has no data point " + dpId);
            }
            return;
        }
        JSONObject value = new JSONObject();
        value.put(dpId, device.dps.get(dpId));
        if (callback != null) {
            callback.onSuccess();
        }
        report(listener -> listener.onDpUpdate(devId, value.toJSONString()));
    }

    @Override
    public void registerDevListener(IDevListener listener) {
        listeners.add(listener);
        LISTENING.computeIfAbsent(devId, key -> ConcurrentHashMap.newKeySet()).add(this);
    }

    @Override
    public void unRegisterDevListener() {
        listeners.clear();
        Set<TuyaDeviceInstance> instances = LISTENING.get(devId);
        if (instances != null) {
            instances.remove(this);
        }
    }

    @Override
    public void removeDevice(IResultCallback callback) {
        if (device(callback) == null) {
            return;
        }
        TuyaHomeSdk.getDataInstance().removeDeviceBean(devId);
        if (callback != null) {
            callback.onSuccess();
        }
        report(listener -> listener.onRemoved(devId));
    }

    @Override
    public void renameDevice(String name, IResultCallback callback) {
        DeviceBean device = device(callback);
        if (device == null) {
            return;
        }
        device.name = name;
        if (callback != null) {
            callback.onSuccess();
        }
        report(listener -> listener.onDevInfoUpdate(devId));
    }

    /** A reset device leaves the account, as a removed one does. */
    @Override
    public void resetFactory(IResultCallback callback) {
        removeDevice(callback);
    }

    private static final Map<String, String> WIFI_SIGNALS = new ConcurrentHashMap<>();

    /** The Wi-Fi signal (dBm) a device within reach answers when asked; null: it answers none. */
    public static void setWifiSignal(String devId, String signal) {
        if (signal == null) {
            WIFI_SIGNALS.remove(devId);
        } else {
            WIFI_SIGNALS.put(devId, signal);
        }
    }

    /** The signal the device answers, or an error when it answers none. */
    @Override
    public void requestWifiSignal(WifiSignalListener listener) {
        String signal = WIFI_SIGNALS.get(devId);
        if (signal == null) {
            listener.onError("NOT_SUPPORTED", "no Wi-Fi signal reported for " + devId);
        } else {
            listener.onSignalValueFind(signal);
        }
    }

    @Override
    public void onDestroy() {
        unRegisterDevListener();
    }
}

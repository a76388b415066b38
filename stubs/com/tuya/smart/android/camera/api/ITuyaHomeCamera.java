// Stands in for the device cloud SDK's camera entry: the camera pushes the cloud sends reach the listeners registered here;
// camera signalling (302 P2P, 308) published to a device is kept as sent; no device signals back here, so the signal listeners hear nothing.
package com.tuya.smart.android.camera.api;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.camera.api.bean.CameraPushDataBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaGetBeanCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ITuyaHomeCamera {

    private final CopyOnWriteArrayList<ITuyaGetBeanCallback<CameraPushDataBean>> pushListeners = new CopyOnWriteArrayList<>();

    public void registerCameraPushListener(ITuyaGetBeanCallback<CameraPushDataBean> listener) {
        pushListeners.addIfAbsent(listener);
    }

    public void unRegisterCameraPushListener(ITuyaGetBeanCallback<CameraPushDataBean> listener) {
        pushListeners.remove(listener);
    }

    /** A camera push that arrives from the cloud. */
    public void onCameraPush(CameraPushDataBean bean) {
        for (ITuyaGetBeanCallback<CameraPushDataBean> listener : pushListeners) {
            listener.onResult(bean);
        }
    }

    /** Signals published to devices, in order: {devId, protocol, data, lan}. */
    public final List<JSONObject> published = new CopyOnWriteArrayList<>();

    public void publish(String devId, String pv, String localKey, JSONObject data, int protocol, IResultCallback callback) {
        JSONObject message = new JSONObject();
        message.put("devId", devId);
        message.put("protocol", protocol);
        message.put("data", data);
        message.put("lan", false);
        published.add(message);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void publish(String devId, String pv, String localKey, JSONObject data, int protocol) {
        publish(devId, pv, localKey, data, protocol, null);
    }

    public void lan302Publish(String devId, JSONObject data, IResultCallback callback) {
        JSONObject message = new JSONObject();
        message.put("devId", devId);
        message.put("protocol", 302);
        message.put("data", data);
        message.put("lan", true);
        published.add(message);
        callback.onSuccess();
    }

    /** No broker here: the channel is up as soon as it exists. */
    public boolean isMqttRealConnect() {
        return true;
    }

    public void registerCameraP2P302Listener(ITuyaGetBeanCallback<String> listener) {
    }

    public void unRegisterCameraP2P302Listener(ITuyaGetBeanCallback<String> listener) {
    }

    public void registerHardwareP2P302Listener(ITuyaGetBeanCallback<String> listener) {
    }

    public void unregisterHardwareP2P302Listener(ITuyaGetBeanCallback<String> listener) {
    }

    public void registerCamera308Listener(ITuyaGetBeanCallback<String> listener) {
    }

    public void unRegisterCamera308Listener(ITuyaGetBeanCallback<String> listener) {
    }
}

// Stands in for the device cloud SDK's MQTT channel. With no broker here, a message sent to a
// device is taken as delivered and comes back to the listeners as that device's report:
// {"devId": ..., "data": {...}} under the same protocol.
package com.tuya.smart.android.mqtt;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TuyaMqttChannel implements ITuyaMqttChannel {

    private final List<ITuyaMqttRetainChannelListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void sendDeviceMqttMessage(String devId, Map<String, Object> data, int protocol, IResultCallback callback) {
        if (data == null) {
            callback.onError("11001", "data is null");
            return;
        }
        JSONObject body = new JSONObject();
        body.put("devId", devId);
        body.put("data", new JSONObject(data));
        callback.onSuccess();
        for (ITuyaMqttRetainChannelListener listener : listeners) {
            listener.onMessageReceived(new MqttMessageBean(protocol, devId, body));
        }
    }

    @Override
    public void registerMqttRetainChannelListener(ITuyaMqttRetainChannelListener listener) {
        listeners.add(listener);
    }

    @Override
    public void unRegisterMqttRetainChannelListener(ITuyaMqttRetainChannelListener listener) {
        listeners.remove(listener);
    }

    /** With no broker here every message is taken as delivered, so the channel is always up. */
    @Override
    public boolean isConnected() {
        return true;
    }
}

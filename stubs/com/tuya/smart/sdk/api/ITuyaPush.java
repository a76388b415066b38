// Stands in for the device cloud SDK's push settings of the current user. No opt-in to marketing
// pushes is ever handed to it, so that status is off. Pushes that the cloud sends over its MQ
// connection go to the listeners attached; those that come while none is attached are kept until
// the app asks for them again.
package com.tuya.smart.sdk.api;

import com.tuya.smart.home.sdk.TuyaHomeSdk;

public class ITuyaPush {

    private final java.util.Map<String, String> devicePushTokens = new java.util.HashMap<>();

    /** Registers this phone's push token for a push channel; kept per channel. */
    public void registerDevice(String token, String channel, IResultCallback callback) {
        devicePushTokens.put(channel, token);
        callback.onSuccess();
    }

    /** The token last registered for a push channel, as the cloud keeps it. */
    public String getRegisteredToken(String channel) {
        return devicePushTokens.get(channel);
    }

    private final java.util.List<ITuyaGetBeanCallback<com.tuya.smart.sdk.bean.push.MQCompensationBean>> mqListeners =
            new java.util.concurrent.CopyOnWriteArrayList<>();
    private final java.util.List<com.tuya.smart.sdk.bean.push.MQCompensationBean> missedMQPushes = new java.util.ArrayList<>();

    public void registerMQPushListener(ITuyaGetBeanCallback<com.tuya.smart.sdk.bean.push.MQCompensationBean> listener) {
        mqListeners.add(listener);
    }

    public void unRegisterMQPushListener(ITuyaGetBeanCallback<com.tuya.smart.sdk.bean.push.MQCompensationBean> listener) {
        mqListeners.remove(listener);
    }

    /** The cloud sends a push over the MQ connection. */
    public synchronized void receiveMQPush(com.tuya.smart.sdk.bean.push.MQCompensationBean push) {
        if (mqListeners.isEmpty()) {
            missedMQPushes.add(push);
        }
        for (ITuyaGetBeanCallback<com.tuya.smart.sdk.bean.push.MQCompensationBean> listener : mqListeners) {
            listener.onResult(push);
        }
    }

    /** Hands the pushes that came while nobody listened to the listeners now attached. */
    public synchronized void requestMQCompensation() {
        if (mqListeners.isEmpty()) {
            return;
        }
        java.util.List<com.tuya.smart.sdk.bean.push.MQCompensationBean> missed = new java.util.ArrayList<>(missedMQPushes);
        missedMQPushes.clear();
        for (com.tuya.smart.sdk.bean.push.MQCompensationBean push : missed) {
            receiveMQPush(push);
        }
    }

    public void getMarketingStatus(ITuyaDataCallback<Boolean> callback) {
        if (!TuyaHomeSdk.getUserInstance().isLogin()) {
            callback.onError("USER_SESSION_LOSS", "not logged in");
        } else {
            callback.onSuccess(false);
        }
    }
}

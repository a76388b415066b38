// Stands in for the device cloud SDK's data-transfer channel. There is no server here: connecting
// succeeds at once for a signed-in user (and fails otherwise), subscriptions are kept, and no data
// arrives, since no device is sending any.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.TransferDataBean;
import com.tuya.smart.home.sdk.callback.ITuyaTransferCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class TuyaTransfer implements ITuyaTransfer {

    private final List<ITuyaTransferCallback> callbacks = new CopyOnWriteArrayList<>();
    private final List<ITuyaDataCallback<TransferDataBean>> listeners = new CopyOnWriteArrayList<>();
    private final Set<String> subscribed = ConcurrentHashMap.newKeySet();
    private boolean connected;

    @Override
    public void startConnect() {
        connected = TuyaHomeSdk.getUserInstance().isLogin();
        for (ITuyaTransferCallback callback : callbacks) {
            if (connected) {
                callback.onConnectSuccess();
            } else {
                callback.onConnectError("USER_SESSION_LOSS", "not logged in");
            }
        }
    }

    @Override
    public void stopConnect() {
        connected = false;
    }

    @Override
    public boolean isOnline() {
        return connected;
    }

    @Override
    public void registerTransferCallback(ITuyaTransferCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public void unRegisterTransferCallback(ITuyaTransferCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void registerTransferDataListener(ITuyaDataCallback<TransferDataBean> listener) {
        listeners.add(listener);
    }

    @Override
    public void unRegisterTransferDataListener(ITuyaDataCallback<TransferDataBean> listener) {
        listeners.remove(listener);
    }

    @Override
    public void subscribeDevice(String devId) {
        if (devId != null && !devId.isEmpty()) {
            subscribed.add(devId);
        }
    }

    @Override
    public void unSubscribeDevice(String devId) {
        subscribed.remove(devId);
    }
}

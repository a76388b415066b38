// Stands in for the device cloud SDK's home manager: the homes the user creates are listed, and
// change listeners hear of each one added.
package com.tuya.smart.home.sdk;

import com.tuya.smart.home.sdk.api.ITuyaHomeChangeListener;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TuyaHomeManagerInstance {

    private final List<ITuyaHomeChangeListener> listeners = new CopyOnWriteArrayList<>();
    private long lastHomeId;

    public void queryHomeList(ITuyaGetHomeListCallback callback) {
        if (!TuyaHomeSdk.getUserInstance().isLogin()) {
            callback.onError("USER_SESSION_LOSS", "not logged in");
        } else {
            callback.onSuccess(TuyaHomeSdk.getDataInstance().getHomeList());
        }
    }

    public void createHome(String name, double lon, double lat, String geoName, List<String> rooms,
                           ITuyaHomeResultCallback callback) {
        if (!TuyaHomeSdk.getUserInstance().isLogin()) {
            callback.onError("USER_SESSION_LOSS", "not logged in");
            return;
        }
        HomeBean home = new HomeBean();
        home.setHomeId(++lastHomeId);
        home.setName(name);
        home.setAdmin(true);
        home.setHomeStatus(2);
        TuyaHomeSdk.getDataInstance().putHome(home);
        callback.onSuccess(home);
        for (ITuyaHomeChangeListener listener : listeners) {
            listener.onHomeAdded(home.getHomeId());
        }
    }

    public void registerTuyaHomeChangeListener(ITuyaHomeChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterTuyaHomeChangeListener(ITuyaHomeChangeListener listener) {
        listeners.remove(listener);
    }
}

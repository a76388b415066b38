// Stands in for the device cloud SDK's cache of homes.
package com.tuya.smart.home.sdk;

import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TuyaDataInstance {

    private final Map<Long, HomeBean> homes = new ConcurrentHashMap<>();

    public HomeBean getHomeBean(long homeId) {
        return homes.get(homeId);
    }

    void clear() {
        homes.clear();
    }
}

// Stands in for the device cloud SDK's cache of homes: each user sees the homes created while
// logged in as that user.
package com.tuya.smart.home.sdk;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

public class TuyaDataInstance {

    private final Map<String, Map<Long, HomeBean>> homesByUser = new ConcurrentHashMap<>();

    private Map<Long, HomeBean> homes() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        String uid = user == null ? "" : String.valueOf(user.getUid());
        return homesByUser.computeIfAbsent(uid, key -> new ConcurrentSkipListMap<>());
    }

    public HomeBean getHomeBean(long homeId) {
        return homes().get(homeId);
    }

    List<HomeBean> getHomeList() {
        return new ArrayList<>(homes().values());
    }

    void putHome(HomeBean home) {
        homes().put(home.getHomeId(), home);
    }
}

package com.tuya.smart.rnplugin.tyrcthomedevmanager;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnCurrentFamilyGetter;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeObserver;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.rnplugin.RnPanelHost;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.ServiceManager;

@RunWith(RobolectricTestRunner.class)
public class TYRCTHomeDevManagerTest {

    /** The family the user is in: home 88 while the test runs, with the plug in room 5. */
    static class Family extends AbsFamilyService {
        long current;

        public ITuyaHome getTuyaHome() { return null; }
        public void clearCurrentHome() { }
        public void loadHomes(ITuyaHomeResultCallback callback, boolean isRefresh) { }
        public List<HomeBean> getHomeList() { return null; }
        public void refreshHomeList() { }
        public void registerHomeChangeListener() { }
        public void unregisterCurrentFamilyGetter(OnCurrentFamilyGetter getter) { }
        public void registerCurrentFamilyGetter(OnCurrentFamilyGetter getter) { }
        public long getCurrentHomeId() { return current; }
        public String getCurrentHomeName() { return null; }
        public void updateHomeName(long id, String newHomeName) { }
        public RoomBean getRoomById(long id) { return null; }

        public RoomBean getRoomByUuid(String uuid) {
            RoomBean room = new RoomBean();
            room.setRoomId(5);
            return "plug1".equals(uuid) ? room : null;
        }

        public void registerFamilyChangeObserver(OnFamilyChangeObserver observer) { }
        public void unregisterFamilyChangeObserver(OnFamilyChangeObserver observer) { }
        public void onDestroy() { }
    }

    private static DeviceBean device(String id, String category) {
        ProductBean product = new ProductBean();
        product.setCategory(category);
        DeviceBean device = new DeviceBean();
        device.setDevId(id);
        device.setName(id.toUpperCase());
        device.setIsOnline(true);
        device.setProductBean(product);
        return device;
    }

    @Test
    public void theHomesDevicesOfACategoryAreListedOwnedFirst() throws Exception {
        Family family = new Family();
        AbsFamilyService registered = ServiceManager.getInstance().getService(AbsFamilyService.class.getName());
        ServiceManager.getInstance().register(AbsFamilyService.class.getName(), family);
        TYRCTHomeDevManager module = new RnPanelHost().module("panel", "TYRCTHomeDevManager");
        List<Object> got = new ArrayList<>();
        try {
            module.getDevListWithShared("cz", args -> got.add("list"), args -> got.add(((ReadableMap) args[0]).getString("error")));
            family.current = 88;
            module.getDevListWithShared("cz", args -> got.add("list"), args -> got.add(((ReadableMap) args[0]).getString("error")));
            HomeBean home = new HomeBean();
            home.setDeviceList(List.of(device("plug1", "cz"), device("lamp1", "dj")));
            home.setSharedDeviceList(List.of(device("plug2", "cz")));
            TuyaHomeSdk.getDataInstance().addHomeBean(88, home);
            module.getDevListWithShared("cz", args -> {
                ReadableArray list = (ReadableArray) args[0];
                for (int i = 0; i < list.size(); i++) {
                    ReadableMap dev = list.getMap(i);
                    got.add(dev.getString("devId") + " " + dev.getString("name") + " room " + dev.getInt("roomId")
                            + (dev.getBoolean("isShare") ? " shared" : ""));
                }
            }, args -> got.add("error"));
        } finally {
            ServiceManager.getInstance().register(AbsFamilyService.class.getName(), registered);
        }

        assertEquals(List.of("home not exit", "homebean not exit", "plug1 PLUG1 room 5", "plug2 PLUG2 room 0 shared"), got);
    }
}

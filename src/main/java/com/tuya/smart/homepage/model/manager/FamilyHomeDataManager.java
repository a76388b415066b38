/*
 * Keeps the home screen's list of item UI beans in step with device and group state for one home.
 * A single shared instance owns a group cache and a device cache; status callbacks registered
 * through bindDeviceService and registerUpgradeStatusListener push online, dp, info and upgrade
 * changes into those caches. analysisData hands the live item list to the analyzer, clearCacheData
 * drops items no cache still holds and asks the device service to resort, and findData and
 * getClientBean resolve an item id through the caches. destroy unregisters everything and clears
 * the instance, so the next getInstance builds a fresh manager.
 */
package com.tuya.smart.homepage.model.manager;

import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.OnDeviceStatusListener;
import com.tuya.smart.commonbiz.api.OnGroupStatusListener;
import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.callback.ITuyaDeviceUpgradeStatusCallback;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.DataAnalyzer;
import unnamed.DataCache;
import unnamed.DeviceCache;
import unnamed.GroupCache;
import unnamed.ServiceManager;

public final class FamilyHomeDataManager {
    private static String TAG = "HlmHomeData-OnDeviceStatusListener";
    private DeviceCache deviceCache;
    private GroupCache groupCache;
    private AbsDeviceService deviceService;
    private DataAnalyzer dataAnalyzer;
    private ITuyaHome upgradeHome;

    /**
     * The online and dp callbacks look the device up through the SDK data instance and skip the
     * update when the id is unknown there; info changes go to the cache by id without that lookup.
     */
    private OnDeviceStatusListener deviceStatusListener = new OnDeviceStatusListener() {


        @Override
        public void onDeviceSwitchChanged(String devId, boolean online) {
            L.i(TAG, String.format("onStatusChanged, devId: %s, online: %b", devId, online));
            DeviceBean tuyaDevice = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            if (tuyaDevice != null) {
                L.d(TAG, "onlineStatusChange");
                deviceCache.updateOnlineStatus(tuyaDevice, online);
            }
        }

        @Override
        public void onDeviceStatusChanged(String devId) {
            L.i(TAG, String.format("onDevInfoUpdate, devId: %s", devId));
            L.d(TAG, "onDevInfoUpdate");
            deviceCache.onDeviceInfoChanged(devId);
        }

        @Override
        public void onDpStatusChanged(String devId, String dps) {
            L.i(TAG, String.format("onDpUpdate, devId: %s, dps: %s", devId, dps));
            DeviceBean tuyaDevice = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            if (tuyaDevice != null) {
                L.d(TAG, "onDpUpdate result: " + deviceCache.updateDp(tuyaDevice, dps));
            }
        }


    };

    /**
     * Only the UPDATING status marks the device as upgrading; every other status clears the flag,
     * and devices unknown to the SDK data instance are ignored.
     */
    private ITuyaDeviceUpgradeStatusCallback upgradeStatusCallback = new ITuyaDeviceUpgradeStatusCallback() {
        @Override
        public void onStatusUpgrade(String devId, ITuyaDeviceUpgradeStatusCallback.UpgradeStatusEnum enumStatus) {
            L.i("HlmHomeData-ITuyaDeviceUpgradeStatusCallback", "onStatusUpgrade, devId: " + devId + ", enum: " + enumStatus);
            DeviceBean tuyaDevice = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            if (tuyaDevice != null) {
                L.d("HlmHomeData-ITuyaDeviceUpgradeStatusCallback", "onStatusUpgrade.");
                if (enumStatus == ITuyaDeviceUpgradeStatusCallback.UpgradeStatusEnum.UPDATING) {
                    deviceCache.updateUpgradeStatus(tuyaDevice, true);
                } else {
                    deviceCache.updateUpgradeStatus(tuyaDevice, false);
                }
            }
        }

    };

    /**
     * Info changes go to the group cache by id; dp strings are applied only when the SDK data
     * instance still knows the group.
     */
    private OnGroupStatusListener groupStatusListener = new OnGroupStatusListener() {

        @Override
        public void onGroupStatusChanged(long groupId) {
            L.i("HlmHomeData-OnGroupStatusListener", String.format("onGroupInfoUpdate, groupId: %d", groupId));
            L.d("HlmHomeData-OnGroupStatusListener", "onGroupInfoUpdate");
            groupCache.onGroupInfoChanged(groupId);
        }

        @Override
        public void onGroupNameChanged(long groupId, String dps) {
            L.i("HlmHomeData-OnGroupStatusListener", String.format("onDpUpdate, groupId: %d, dps: %s", groupId, dps));
            GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
            if (groupBean != null) {
                L.d("HlmHomeData-OnGroupStatusListener", "onDpUpdate result: " + groupCache.updateDp(groupBean, dps));
            }
        }
    };


    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * manager; destroy resets it to null.
     */
    private static volatile FamilyHomeDataManager instance;
    private List<HomeItemUIBean> homeItems;
    private List<DataCache> dataCaches;

    private FamilyHomeDataManager() {

        // Copy-on-write, so callers iterating the list returned by getHomeItems see a snapshot and
        // are not disturbed by the removals made here.
        homeItems = new CopyOnWriteArrayList<>();
        dataCaches = new ArrayList<DataCache>();
        groupCache = new GroupCache();
        deviceCache = new DeviceCache();
        // The group cache is added first, so findData consults it before the device cache and
        // returns the group's match when both hold the id.
        dataCaches.add(groupCache);
        dataCaches.add(deviceCache);
        dataAnalyzer = new DataAnalyzer();
    }

    public static FamilyHomeDataManager getInstance() {
        if (instance == null) {
            synchronized (FamilyHomeDataManager.class) {
                if (instance == null) {
                    instance = new FamilyHomeDataManager();
                }
            }
        }
        return instance;
    }

    public void bindDeviceService() {
        // If no device service is found, status listeners stay unregistered, clearCacheData skips
        // resorting and getClientBean returns null.
        deviceService = (AbsDeviceService) ServiceManager.getInstance().getService(AbsDeviceService.class.getName());
        if (deviceService != null) {
            deviceService.registerStatusListeners(deviceStatusListener, groupStatusListener);
        }
    }

    /**
     * Each call registers on a new home instance and releases the previous one; destroy releases
     * the current one.
     */
    public void registerUpgradeStatusListener(long homeId) {
        if (upgradeHome != null) {
            upgradeHome.onDestroy();
        }
        upgradeHome = TuyaHomeSdk.newHomeInstance(homeId);
        upgradeHome.registerUpgradeStatusListener(upgradeStatusCallback);
    }

    public void setDataGetListener(OnDataGetListener dataGetListener) {
        // Both caches receive the same listener instance.
        groupCache.setDataGetListener(dataGetListener);
        deviceCache.setDataGetListener(dataGetListener);
    }

    public List<HomeItemUIBean> getHomeItems() {
        // Prunes items with neither title nor icon, then returns the live list itself rather than
        // a copy.
        removeEmptyItems();
        return homeItems;
    }

    public void analysisData(final Runnable afterAnalysisData) {
        L.e("HlmHomeData", "analysisData");
        // query the caches' readiness until one reports ready; analysis runs either way
        boolean hasValidCache = false;
        for (DataCache dataCache : dataCaches) {
            if (hasValidCache || dataCache.isReady()) {
                hasValidCache = true;
            } else {
                continue;
            }

        }

        // do analysis
        dataAnalyzer.analyze(getHomeItems());
        if (afterAnalysisData != null) {
            L.d("HlmHomeData", "afterAnalysisData run.");
            afterAnalysisData.run();
        }
    }

    public void loadHomeData(long homeId) {
        dataAnalyzer.loadData(homeId);
    }


    /**
     * An item counts as empty only when both title and icon url are null or empty; either one is
     * enough to keep it.
     */
    private void removeEmptyItems() {
        final List<HomeItemUIBean> toRemove = new ArrayList<>();
        for (HomeItemUIBean homeItem : homeItems) {
            String iconUrl = homeItem.getIconUrl();
            String title = homeItem.getTitle();
            if (TextUtils.isEmpty(title) && TextUtils.isEmpty(iconUrl)) {
                toRemove.add(homeItem);
            }
        }
        if (!toRemove.isEmpty()) {
            homeItems.removeAll(toRemove);
        }
    }

    public void clearCacheData(final Runnable afterClearCache) {
        L.e("HlmHomeData", "clearCacheData");
        // Gathers the ids all caches still hold; any home item outside this union is treated as
        // stale.
        List<String> cacheItems = new ArrayList<>();
        for (DataCache dataCache : dataCaches) {
            cacheItems.addAll(dataCache.getItems());
        }
        List<HomeItemUIBean> toRemove = new ArrayList<>();
        List<String> toSortDevice = new ArrayList<>();
        List<Long> toSortGroup = new ArrayList<>();
        for (HomeItemUIBean homeItem : homeItems) {
            // Stale items are removed and their ids mapped back to real device or group ids for
            // resorting; e.g. with items A (cached) and B (a device no longer cached), only B is
            // removed and B's device id goes into toSortDevice. A stale id that is neither device
            // nor group is removed without being resorted.
            if (!cacheItems.contains(homeItem.getId())) {
                toRemove.add(homeItem);
                if (HomeItemUIBean.isDevice(homeItem.getId())) { //设备用devid 排序
                    String realId = deviceCache.getDeviceId(homeItem.getId());
                    toSortDevice.add(realId);
                } else {
                    if (HomeItemUIBean.isGroup(homeItem.getId())) {
                        Long realId = groupCache.getGroupId(homeItem.getId());
                        toSortGroup.add(realId);
                    }

                }
            } else {
                // Items still cached are removed when empty, but they are not passed on for
                // resorting.
                String iconUrl = homeItem.getIconUrl();
                String title = homeItem.getTitle();
                if (TextUtils.isEmpty(title) && TextUtils.isEmpty(iconUrl)) {
                    toRemove.add(homeItem);
                }
            }
        }
        if (!toRemove.isEmpty()) {
            homeItems.removeAll(toRemove);
        }
        // Resorting runs after removal, and afterClearCache runs only after both.
        if(deviceService != null){
            deviceService.sortDevices(toSortDevice, toSortGroup);
        }
        if (afterClearCache != null) {
            L.d("HlmHomeData", "afterClearCache run.");
            afterClearCache.run();
        }
    }

    /**
     * Returns the first non-null match in cache order, or null when no cache knows the id.
     */
    public Object findData(String id) {
        for (DataCache dataCache : dataCaches) {
            Object targetData = dataCache.findData(id);
            if (null != targetData) {
                return targetData;
            }
        }
        return null;
    }

    public IClientParseBean getClientBean(String items) {
        // The device cache is checked before the group cache; the result is null when the service
        // is unbound or neither cache holds the id.
        if (deviceService != null){
            if (deviceCache.containsDevice(items)) {
                String devId = deviceCache.getDeviceId(items);
                return deviceService.getClientParseBean(devId);
            } else if(groupCache.containsGroup(items)){
                long groupId = groupCache.getGroupId(items);
                return deviceService.getGroupClientParseBean(groupId);
            }
        }
        return null;
    }

    /**
     * Teardown unregisters listeners, destroys the analyzer and releases the upgrade home, then
     * clears the singleton so the next getInstance constructs a manager with new caches.
     */
    public void destroy() {
        if (deviceService != null) {
            deviceService.unregisterStatusListeners(deviceStatusListener, groupStatusListener);
        }
        if (dataAnalyzer != null) {
            dataAnalyzer.destroy();
        }
        if (upgradeHome != null) {
            upgradeHome.onDestroy();
            upgradeHome = null;
        }
        instance = null;
    }

    /**
     * Set on both caches through setDataGetListener.
     */
    public interface OnDataGetListener {
        boolean isCacheReady();

        boolean isDataReady();

        void onDataUpdated(boolean clearUICache, boolean needLimitFrequency);

        void onDataClear();

        boolean containsItem(String id);

        List<HomeItemUIBean> getItems();
    }
}

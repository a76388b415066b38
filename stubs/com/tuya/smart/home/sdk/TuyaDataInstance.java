// Stands in for the device cloud SDK's cache of homes, devices and groups: each user sees the homes
// created while logged in as that user; devices and groups are those the SDK has been handed.
package com.tuya.smart.home.sdk;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

public class TuyaDataInstance implements ITuyaHomeDataManager {

    private final Map<String, Map<Long, HomeBean>> homesByUser = new ConcurrentHashMap<>();
    private final Map<String, DeviceBean> devices = new ConcurrentHashMap<>();
    private final Map<Long, List<DeviceBean>> homeDevices = new ConcurrentHashMap<>();
    private final Map<Long, GroupBean> groups = new ConcurrentHashMap<>();
    private final Map<String, List<UpgradeInfoBean>> upgradeInfos = new ConcurrentHashMap<>();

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

    /** Keeps the detail of a home the SDK has loaded. */
    public void addHomeBean(long homeId, HomeBean home) {
        homes().put(homeId, home);
    }

    /** Keeps a device the SDK has learned of (activated, shared or listed in a home). */
    public void addDeviceBean(DeviceBean device) {
        devices.put(device.getDevId(), device);
    }

    /** Keeps a device as one of the given home's devices. */
    public void addDeviceBean(long homeId, DeviceBean device) {
        addDeviceBean(device);
        homeDevices.computeIfAbsent(homeId, id -> new ArrayList<>()).add(device);
    }

    public List<DeviceBean> getHomeDeviceList(long homeId) {
        List<DeviceBean> list = homeDevices.get(homeId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public DeviceBean getDeviceBean(String devId) {
        return devId == null ? null : devices.get(devId);
    }

    /** The known devices whose parent (gateway) is the given device. */
    public List<DeviceBean> getSubDeviceBeanList(String devId) {
        List<DeviceBean> list = new ArrayList<>();
        for (DeviceBean device : devices.values()) {
            if (devId != null && devId.equals(device.getParentId())) {
                list.add(device);
            }
        }
        return list;
    }

    void removeDeviceBean(String devId) {
        devices.remove(devId);
        upgradeInfos.remove(devId);
        for (List<DeviceBean> list : homeDevices.values()) {
            list.removeIf(device -> devId.equals(device.getDevId()));
        }
        for (HomeBean home : homes().values()) {
            List<DeviceBean> own = new ArrayList<>(home.getDeviceList());
            List<DeviceBean> shared = new ArrayList<>(home.getSharedDeviceList());
            own.removeIf(device -> devId.equals(device.getDevId()));
            shared.removeIf(device -> devId.equals(device.getDevId()));
            home.setDeviceList(own);
            home.setSharedDeviceList(shared);
            for (com.tuya.smart.home.sdk.bean.RoomBean room : roomsOf(home)) {
                room.getDeviceList().removeIf(device -> devId.equals(device.getDevId()));
            }
        }
    }

    /** Forgets a dissolved group, in the groups it keeps and in the user's homes and rooms. */
    public void removeGroupBean(long groupId) {
        groups.remove(groupId);
        for (HomeBean home : homes().values()) {
            home.getGroupList().removeIf(group -> group.getId() == groupId);
            for (com.tuya.smart.home.sdk.bean.RoomBean room : roomsOf(home)) {
                room.getGroupList().removeIf(group -> group.getId() == groupId);
            }
        }
    }

    private static List<com.tuya.smart.home.sdk.bean.RoomBean> roomsOf(HomeBean home) {
        return home.getRooms() == null ? new ArrayList<>() : home.getRooms();
    }

    /**
     * Gives the known devices and groups their places in the given order (a group's id is its
     * number), then puts the lists in that order.
     */
    public void order(List<String> ids, List<Boolean> isGroup, List<DeviceBean> deviceList, List<GroupBean> groupList) {
        for (int i = 0; i < ids.size(); i++) {
            if (isGroup.get(i)) {
                GroupBean group = getGroupBean(Long.parseLong(ids.get(i)));
                if (group != null) {
                    group.displayOrder = i;
                }
            } else if (getDeviceBean(ids.get(i)) != null) {
                getDeviceBean(ids.get(i)).setDisplayOrder(i);
            }
        }
        deviceList.sort(java.util.Comparator.comparingInt(DeviceBean::getDisplayOrder));
        groupList.sort(java.util.Comparator.comparingInt(GroupBean::getDisplayOrder));
    }

    /** The data point schema of a known device's product, by data point id. */
    public Map<String, SchemaBean> getSchema(String devId) {
        DeviceBean device = getDeviceBean(devId);
        return device == null ? null : device.getSchemaMap();
    }

    /** Keeps the firmware upgrade info the cloud has for a device (one entry per module). */
    public void setUpgradeInfo(String devId, List<UpgradeInfoBean> infos) {
        upgradeInfos.put(devId, new ArrayList<>(infos));
    }

    List<UpgradeInfoBean> getUpgradeInfo(String devId) {
        return new ArrayList<>(upgradeInfos.getOrDefault(devId, new ArrayList<>()));
    }

    /** Keeps a group the SDK has learned of (created or listed in a home). */
    public void addGroupBean(GroupBean group) {
        groups.put(group.getId(), group);
    }

    public GroupBean getGroupBean(long groupId) {
        return groups.get(groupId);
    }

    /** Asks for a device by id; only devices the SDK has learned of are found. */
    public void queryDev(String devId, ITuyaDataCallback<DeviceBean> callback) {
        DeviceBean device = getDeviceBean(devId);
        if (device != null) {
            callback.onSuccess(device);
        } else {
            callback.onError("DEVICE_NOT_EXIST", "device not found");
        }
    }

    /** Asks for a device of one home by id; only devices the SDK was handed for that home are found. */
    @Override
    public void queryDev(long homeId, String devId, ITuyaDataCallback<DeviceBean> callback) {
        for (DeviceBean device : getHomeDeviceList(homeId)) {
            if (device.getDevId().equals(devId)) {
                callback.onSuccess(device);
                return;
            }
        }
        callback.onError("DEVICE_NOT_EXIST", "device not found");
    }

    /** The cloud's raw device replies: this stand-in is handed none. */
    @Override
    public DeviceRespBean getDevRespBean(String devId) {
        return null;
    }

    @Override
    public List<DeviceRespBean> getDevRespBeanList() {
        return new ArrayList<>();
    }

    public List<DeviceBean> getSubDeviceBean(String devId) {
        return getSubDeviceBeanList(devId);
    }

    /** The product of a known device with this product id, or null. */
    public com.tuya.smart.sdk.bean.ProductBean getProductBean(String productId) {
        for (DeviceBean device : devices.values()) {
            if (productId != null && productId.equals(device.getProductId())) {
                return device.getProductBean();
            }
        }
        return null;
    }

    /** The room with this id in one of the user's homes, or null. */
    public com.tuya.smart.home.sdk.bean.RoomBean getRoomBean(long roomId) {
        for (HomeBean home : homes().values()) {
            if (home.getRooms() == null) {
                continue;
            }
            for (com.tuya.smart.home.sdk.bean.RoomBean room : home.getRooms()) {
                if (room.getRoomId() == roomId) {
                    return room;
                }
            }
        }
        return null;
    }

    /** The room of one of the user's homes whose device list holds this device, or null. */
    public com.tuya.smart.home.sdk.bean.RoomBean getDeviceRoomBean(String devId) {
        for (HomeBean home : homes().values()) {
            for (com.tuya.smart.home.sdk.bean.RoomBean room : home.getRooms() == null
                    ? new ArrayList<com.tuya.smart.home.sdk.bean.RoomBean>() : home.getRooms()) {
                for (DeviceBean device : room.getDeviceList()) {
                    if (device.getDevId().equals(devId)) {
                        return room;
                    }
                }
            }
        }
        return null;
    }

    /** The room of one of the user's homes whose group list holds this group, or null. */
    public com.tuya.smart.home.sdk.bean.RoomBean getGroupRoomBean(long groupId) {
        for (HomeBean home : homes().values()) {
            for (com.tuya.smart.home.sdk.bean.RoomBean room : home.getRooms() == null ? new ArrayList<com.tuya.smart.home.sdk.bean.RoomBean>() : home.getRooms()) {
                for (GroupBean group : room.getGroupList()) {
                    if (group.getId() == groupId) {
                        return room;
                    }
                }
            }
        }
        return null;
    }
}

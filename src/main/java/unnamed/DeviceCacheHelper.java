package unnamed;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * Keeps the current home's cached rooms and devices in step with a device that was renamed or
 * removed.
 */
public final class DeviceCacheHelper {
    private DeviceCacheHelper() {
    }

    public static void onDeviceRenamed(String devId, String name) {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (device != null) {
            device.setName(name);
        }
    }

    public static void onDeviceRemoved(String devId) {
        AbsFamilyService family = ServiceManager.getInstance().getService(AbsFamilyService.class.getName());
        HomeBean home = TuyaHomeSdk.getDataInstance().getHomeBean(family == null ? 0 : family.getCurrentHomeId());
        if (home == null || home.getRooms() == null) {
            return;
        }
        for (RoomBean room : home.getRooms()) {
            room.getDeviceList().removeIf(device -> devId.equals(device.getDevId()));
        }
    }
}

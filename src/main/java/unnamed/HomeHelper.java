package unnamed;

import android.app.Activity;
import android.content.Context;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * The home a panel belongs to: its id, the room of a device, and the requests and pages made for it.
 */
public class HomeHelper {

    /** The panel's "homeId" extra, else the current home; 0 when there is none. */
    public static long getHomeId(Activity activity) {
        long homeId = DeviceIdResolver.getHomeId(activity);
        if (homeId == 0) {
            homeId = CurrentHomeHolder.get().getHomeId();
        }
        return homeId == -1 ? 0 : homeId;
    }

    /** The id of the current home's room that holds the device, or 0. */
    public static long getRoomId(String devId) {
        HomeBean home = TuyaHomeSdk.getDataInstance().getHomeBean(getHomeId(null));
        if (home == null || home.getRooms() == null) {
            return 0;
        }
        for (RoomBean room : home.getRooms()) {
            for (DeviceBean device : room.getDeviceList()) {
                if (device.getDevId().equals(devId)) {
                    return room.getRoomId();
                }
            }
        }
        return 0;
    }

    /** Names the home a device request is made in. */
    public static void fillRequestParams(Activity activity, ApiParams params, String devId) {
        long homeId = getHomeId(activity);
        if (homeId != 0) {
            params.putPostData("homeId", homeId);
        }
    }

    /** Fetches the current home again, so that moved devices show in their rooms. */
    public static void refreshHomeData(Context context) {
        long homeId = getHomeId(null);
        if (homeId == 0) {
            return;
        }
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                ErrorLogger.log(errorMsg);
            }
        });
    }

    /** Opens the panel of another device. */
    public static void openDevicePage(Activity activity, DeviceBean device) {
        AbsPanelCallerService caller = ServiceManager.getInstance().getService(AbsPanelCallerService.class.getName());
        if (activity != null && device != null && caller != null) {
            caller.goPanel(activity, device);
        }
    }
}

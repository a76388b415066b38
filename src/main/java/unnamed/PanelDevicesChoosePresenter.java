package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.control.bean.PanelDeviceBean;
import com.tuya.smart.control.view.IPanelDevicesChooseView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuyasmart.stencil.bean.RoomUIBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Devices of the current home with switches, other than the one whose switch is being joined, by
 * room (devices in no room under a last "other" room). Devices already chosen (extra
 * "seletedDevIds") are shown as in the rule, and cannot be picked again.
 */
public class PanelDevicesChoosePresenter {

    private final Activity activity;
    private final IPanelDevicesChooseView view;
    private final String devId;
    private final List<String> selected;

    public PanelDevicesChoosePresenter(Activity activity, IPanelDevicesChooseView view, Intent intent) {
        this.activity = activity;
        this.view = view;
        this.devId = intent.getStringExtra("devId");
        List<String> chosen = intent.getStringArrayListExtra("seletedDevIds");
        this.selected = chosen == null ? new ArrayList<String>() : chosen;
    }

    public void start() {
        AbsFamilyService family = AppContextHolder.getService(AbsFamilyService.class.getName());
        long homeId = family == null ? 0 : family.getCurrentHomeId();
        HomeBean home = TuyaHomeSdk.getDataInstance().getHomeBean(homeId);
        List<PanelDeviceBean> devices = new ArrayList<>();
        for (DeviceBean device : TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId)) {
            if (device.getDevId().equals(devId) || SettingLinkPresenter.switchNames(device.getDevId()).isEmpty()) {
                continue;
            }
            RoomBean room = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(device.getDevId());
            devices.add(new PanelDeviceBean(device.getDevId(), device.getName(), room == null ? null : room.getName(),
                    room == null ? 0 : room.getRoomId(), selected.contains(device.getDevId())));
        }
        if (devices.isEmpty()) {
            view.showError(activity.getString(R.string.link_device_empty));
            return;
        }
        List<RoomUIBean> rooms = new ArrayList<>();
        if (home != null && home.getRooms() != null) {
            for (RoomBean room : home.getRooms()) {
                rooms.add(new RoomUIBean(room.getRoomId(), room.getName()));
            }
        }
        for (PanelDeviceBean device : devices) {
            if (device.getRoomName() == null) {
                rooms.add(new RoomUIBean(0, activity.getString(R.string.panel_room_other)));
                break;
            }
        }
        view.showDevices(rooms, devices);
    }

    public void onDestroy() {
    }
}

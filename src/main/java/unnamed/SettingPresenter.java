package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;
import com.tuya.smart.camera.uiview.adapter.item.SwitchItem;
import com.tuya.smart.ipc.panelmore.activity.CameraAntiFlickerActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraInfoActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraMicSensitivitySettingActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraMotionAlarmInterValActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraMotionMonitorActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraNightModeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraNightVisionModeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraRecordModeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraReversalActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSelectBellRingSoundActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSoundCheckActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraOnVifActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraVoiceVolumeAdjustActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraElectricActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSettingBellChimeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraFunctionActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraMatchDoorBellRingActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraStorageCardActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraDisplayAdjustActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSirenAdjustActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraTalkModeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraTimeZoneSelectActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraVideoLayoutActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraWorkModeActivity;
import com.tuya.smart.ipc.panelmore.view.ICameraSettingView;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The camera settings hub: the device's information, a switch for each on/off data point the
 * camera has, a row for each setting page whose data point it has (the current choice beside it),
 * the cameras under it when it is their gateway, and removal of the device. A page opens for result 30001; its return reloads the list.
 */
public class SettingPresenter extends CameraDpPresenter {

    private static final String[] SWITCHES = {"basic_indicator", "basic_osd", "basic_wdr", "basic_private"};
    private static final String INFO = "info";
    private static final String TIME_ZONE = "time_zone";
    private static final String REMOVE = "remove";
    private static final String FUNCTIONS = "functions";
    private static final String GATEWAY = "gateway";

    /** Each setting page by the data point it sets. */
    private static final Map<String, Class<?>> PAGES = new LinkedHashMap<>();

    static {
        PAGES.put("basic_flip", CameraReversalActivity.class);
        PAGES.put("basic_anti_flicker", CameraAntiFlickerActivity.class);
        PAGES.put("basic_nightvision", CameraNightModeActivity.class);
        PAGES.put("nightvision_mode", CameraNightVisionModeActivity.class);
        PAGES.put("motion_switch", CameraMotionMonitorActivity.class);
        PAGES.put("motion_interval", CameraMotionAlarmInterValActivity.class);
        PAGES.put("decibel_switch", CameraSoundCheckActivity.class);
        PAGES.put("onvif_switch", CameraOnVifActivity.class);
        PAGES.put("basic_device_volume", CameraVoiceVolumeAdjustActivity.class);
        PAGES.put("wireless_electricity", CameraElectricActivity.class);
        PAGES.put("chime_settings", CameraSettingBellChimeActivity.class);
        PAGES.put("ipc_bright", CameraDisplayAdjustActivity.class);
        PAGES.put("sd_status", CameraStorageCardActivity.class);
        PAGES.put("doorbell_ring_exist", CameraMatchDoorBellRingActivity.class);
        PAGES.put("ipc_siren_volume", CameraSirenAdjustActivity.class);
        PAGES.put("mic_sensitivity", CameraMicSensitivitySettingActivity.class);
        PAGES.put("ipc_talkmode", CameraTalkModeActivity.class);
        PAGES.put("ipc_video_layout", CameraVideoLayoutActivity.class);
        PAGES.put("ipc_work_mode", CameraWorkModeActivity.class);
        PAGES.put("record_mode", CameraRecordModeActivity.class);
        PAGES.put("chime_ring_tune", CameraSelectBellRingSoundActivity.class);
    }

    private final ICameraSettingView view;

    public SettingPresenter(Context context, ICameraSettingView view, String devId) {
        super(context, view, devId);
        this.view = view;
        refresh();
    }

    @Override
    public void refresh() {
        DeviceBean device = getDeviceBean();
        List<IDisplayableItem> items = new ArrayList<>();
        items.add(new SpaceItem());
        items.add(new NormaItem(INFO, context.getString(R.string.ty_equipment_information), device == null ? "" : device.getName(),
                NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, true));
        items.add(new NormaItem(TIME_ZONE, context.getString(R.string.ty_panel_device_tz), device == null ? "" : device.getTimezoneId(),
                NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, true));
        for (String code : SWITCHES) {
            if (isSupported(code)) {
                items.add(new SwitchItem(code, text("dp_" + code, code), getBoolean(code)));
            }
        }
        items.add(new NormaItem(FUNCTIONS, context.getString(R.string.ipc_basic_feature_list), "", NormaItem.LOCATE.END,
                CheckClickItem.CHECK_STATUS.NONE, true));
        for (String code : PAGES.keySet()) {
            if (isSupported(code)) {
                items.add(valueItem(code, true));
            }
        }
        if (!com.tuya.smart.home.sdk.TuyaHomeSdk.getDataInstance().getSubDeviceBeanList(devId).isEmpty()) {
            items.add(new NormaItem(GATEWAY, context.getString(R.string.ipc_settings_gateway_dev_list), "", NormaItem.LOCATE.END,
                    CheckClickItem.CHECK_STATUS.NONE, true));
        }
        items.add(new SpaceItem());
        items.add(new NormaItem(REMOVE, context.getString(R.string.ipc_settings_remove_device), "",
                NormaItem.LOCATE.START, CheckClickItem.CHECK_STATUS.NONE, true));
        show(items);
    }

    @Override
    public void onItemClick(String id) {
        Class<?> page = INFO.equals(id) ? CameraInfoActivity.class : TIME_ZONE.equals(id) ? CameraTimeZoneSelectActivity.class
                : FUNCTIONS.equals(id) ? CameraFunctionActivity.class
                : GATEWAY.equals(id) ? com.tuya.smart.ipc.panelmore.activity.CameraIPCGateWayActivity.class : PAGES.get(id);
        if (page != null) {
            view.startIntentForResult(new Intent(context, page).putExtra("extra_camera_uuid", devId), 30001);
        } else if (REMOVE.equals(id)) {
            removeDevice();
        }
    }

    @Override
    public void onItemSwitched(String id, boolean isChecked) {
        publish(id, isChecked);
    }

    /** No third-party row is listed for a camera, so there is nothing to open. */
    public void onThirdSupportClick(String detailText) {
    }

    /** Leaving the hub tells the panel that opened it that settings may have changed. */
    public void onBackPressed(Activity activity) {
        activity.setResult(Activity.RESULT_OK);
    }

    /** The removed camera's screens all close. */
    @Override
    public void onRemoved(String devId) {
        view.setPageTitle(R.string.ipc_settings_remove_device);
    }
}

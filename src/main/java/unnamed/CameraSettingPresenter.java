package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;
import com.tuya.smart.camera.uiview.adapter.item.SwitchItem;
import com.tuya.smart.ipc.old.panelmore.activity.CameraDoorBellRingActivity;
import com.tuya.smart.ipc.old.panelmore.activity.CameraElectricActivity;
import com.tuya.smart.ipc.old.panelmore.activity.CameraFunctionActivity;
import com.tuya.smart.ipc.old.panelmore.activity.CameraInfoActivity;
import com.tuya.smart.ipc.old.panelmore.activity.MotionMonitorActivity;
import com.tuya.smart.ipc.old.panelmore.activity.SettingBellChimeActivity;
import com.tuya.smart.ipc.old.panelmore.activity.SoundCheckActivity;
import com.tuya.smart.ipc.old.panelmore.activity.StorageCardActivity;
import com.tuya.smart.ipc.old.panelmore.activity.TalkModeActivity;
import com.tuya.smart.ipc.old.panelmore.view.ICameraSettingView;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The older camera settings hub: the camera's name, switches for its on/off data points, the PIR
 * sensitivity (off, low, mid, high) and motion tracking chosen in dialogs, a row for each setting
 * page the camera has, and removal of the camera.
 */
public class CameraSettingPresenter extends CameraDpPresenter {

    private static final String[] SWITCHES = {"basic_indicator", "basic_osd", "basic_flip"};
    private static final String PIR = "pir_switch";
    private static final String TRACKING = "motion_tracking";
    private static final String REMOVE = "remove";
    private static final String FUNCTIONS = "functions";
    private static final String INFO = "info";
    private static final Map<String, Class<?>> PAGES = new LinkedHashMap<>();

    static {
        PAGES.put("motion_switch", MotionMonitorActivity.class);
        PAGES.put("decibel_switch", SoundCheckActivity.class);
        PAGES.put("ipc_talkmode", TalkModeActivity.class);
        PAGES.put("wireless_electricity", CameraElectricActivity.class);
        PAGES.put("sd_status", StorageCardActivity.class);
        PAGES.put("doorbell_ring_exist", CameraDoorBellRingActivity.class);
        PAGES.put("chime_settings", SettingBellChimeActivity.class);
    }

    private final ICameraSettingView view;
    private int pirValue;

    public CameraSettingPresenter(Context context, ICameraSettingView view, String devId) {
        super(context, view, devId);
        this.view = view;
    }

    @Override
    public void refresh() {
        DeviceBean device = getDeviceBean();
        List<IDisplayableItem> items = new ArrayList<>();
        items.add(new NormaItem(INFO, device == null ? "" : device.getName(), context.getString(R.string.ty_equipment_information),
                NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, true));
        items.add(new SpaceItem());
        for (String code : SWITCHES) {
            if (isSupported(code)) {
                items.add(new SwitchItem(code, text("dp_" + code, code), getBoolean(code)));
            }
        }
        if (isSupported(PIR)) {
            items.add(new NormaItem(PIR, text("dp_" + PIR, PIR), text("dp_" + PIR + "_" + getValue(PIR), ""),
                    NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, true));
        }
        if (isSupported(TRACKING)) {
            items.add(new NormaItem(TRACKING, text("dp_" + TRACKING, TRACKING),
                    context.getString(getBoolean(TRACKING) ? R.string.ipc_settings_status_on : R.string.ipc_settings_status_off),
                    NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, true));
        }
        items.add(new NormaItem(FUNCTIONS, context.getString(R.string.ipc_basic_feature_list), "", NormaItem.LOCATE.END,
                CheckClickItem.CHECK_STATUS.NONE, true));
        for (String code : PAGES.keySet()) {
            if (isSupported(code)) {
                items.add(new NormaItem(code, text("dp_" + code, code), "", NormaItem.LOCATE.END,
                        CheckClickItem.CHECK_STATUS.NONE, true));
            }
        }
        items.add(new SpaceItem());
        items.add(new NormaItem(REMOVE, context.getString(R.string.ipc_settings_remove_device), "", NormaItem.LOCATE.START,
                CheckClickItem.CHECK_STATUS.NONE, true));
        show(items);
    }

    @Override
    public void onItemClick(String id) {
        if (PIR.equals(id)) {
            pirValue = getInt(PIR, 0);
            view.showEmpty();
        } else if (TRACKING.equals(id)) {
            view.hideEmpty();
        } else if (PAGES.containsKey(id) || FUNCTIONS.equals(id) || INFO.equals(id)) {
            Class<?> page = FUNCTIONS.equals(id) ? CameraFunctionActivity.class : INFO.equals(id) ? CameraInfoActivity.class : PAGES.get(id);
            view.openPageForResult(new Intent(context, page).putExtra("extra_camera_uuid", devId), 30001);
        } else if (REMOVE.equals(id)) {
            removeDevice();
        }
    }

    @Override
    public void onItemSwitched(String id, boolean isOn) {
        publish(id, isOn);
    }

    public int getPirValue() {
        return pirValue;
    }

    /** The sensitivity picked in the dialog; it is sent by {@link #commitPirValue()}. */
    public void setPirValue(int value) {
        pirValue = value;
    }

    public void commitPirValue() {
        publish(PIR, String.valueOf(pirValue));
    }

    public void setMotionTracking(boolean on) {
        publish(TRACKING, on);
    }

    /** Leaving the hub tells the panel that opened it that settings may have changed. */
    public void handleBack(Activity activity) {
        activity.setResult(Activity.RESULT_OK);
    }

    /** The removed camera's screens all close. */
    @Override
    public void onRemoved(String devId) {
        view.setResultCode(Activity.RESULT_CANCELED);
    }
}

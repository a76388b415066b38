package unnamed;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.uiview.adapter.item.SwitchItem;
import com.tuya.smart.ipc.panelmore.activity.CameraLocalAlarmOpenTimeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraMotionAlarmInterValActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraMotionSensitivityActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraPIRActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraScreenNapShotActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSoundSensitivityActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The camera's detection alarms: a switch for each detection the camera has (motion, tracking,
 * schedule, sound) and, while motion detection is on, a row for each of its setting pages with the
 * current choice (an older screen's schedule row opens the older time-piece page).
 */
public class MotionMonitorPresenter extends CameraDpPresenter {

    private static final String[] SWITCHES = {"motion_switch", "motion_tracking", "decibel_switch"};
    private static final Map<String, Class<?>> PAGES = new LinkedHashMap<>();

    static {
        PAGES.put("motion_sensitivity", CameraMotionSensitivityActivity.class);
        PAGES.put("motion_interval", CameraMotionAlarmInterValActivity.class);
        PAGES.put("pir_switch", CameraPIRActivity.class);
        PAGES.put("decibel_sensitivity", CameraSoundSensitivityActivity.class);
        PAGES.put("motion_timer_switch", CameraLocalAlarmOpenTimeActivity.class);
        PAGES.put("motion_area", CameraScreenNapShotActivity.class);
    }

    public MotionMonitorPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
        refresh();
    }

    public MotionMonitorPresenter(Context context, com.tuya.smart.ipc.old.panelmore.view.IBaseListView view, String devId) {
        super(context, view, devId);
    }

    @Override
    public void refresh() {
        List<IDisplayableItem> items = new ArrayList<>();
        for (String code : SWITCHES) {
            if (isSupported(code)) {
                items.add(new SwitchItem(code, text("dp_" + code, code), getBoolean(code)));
            }
        }
        boolean motionOn = !isSupported("motion_switch") || getBoolean("motion_switch");
        for (Map.Entry<String, Class<?>> page : PAGES.entrySet()) {
            String code = page.getKey();
            if (motionOn && isSupported(code)) {
                String value = String.valueOf(getValue(code));
                items.add(new NormaItem(code, text("dp_" + code, code), text("dp_" + code + "_" + value, value),
                        NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, true));
            }
        }
        show(items);
    }

    @Override
    public void onItemClick(String id) {
        Class<?> page = PAGES.get(id);
        if (isOlderScreen() && "motion_timer_switch".equals(id)) {
            Object piece = getValue("motion_timer_setting");
            open(com.tuya.smart.ipc.old.panelmore.activity.CameraMonitorTimerSetActivity.createIntent(devId,
                    piece == null ? null : String.valueOf(piece), context));
        } else if (page != null) {
            open(new Intent(context, page).putExtra("extra_camera_uuid", devId));
        }
    }

    @Override
    public void onItemSwitched(String id, boolean isChecked) {
        publish(id, isChecked);
    }
}

package unnamed;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.camera.uiview.adapter.item.CheckItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SwitchItem;
import com.tuya.smart.ipc.panelmore.activity.CameraAntiFlickerActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraNightModeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraNightVisionModeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraVoiceVolumeAdjustActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The camera's basic features: each on/off feature it has (a switch, or a check on the older
 * list), then a row for each feature page it has with the current choice.
 */
public class FunctionPresenter extends CameraDpPresenter {

    private static final String[] FEATURES = {"basic_indicator", "basic_flip", "basic_osd", "basic_wdr", "basic_private"};
    private static final Map<String, Class<?>> PAGES = new LinkedHashMap<>();

    static {
        PAGES.put("basic_nightvision", CameraNightModeActivity.class);
        PAGES.put("nightvision_mode", CameraNightVisionModeActivity.class);
        PAGES.put("basic_anti_flicker", CameraAntiFlickerActivity.class);
        PAGES.put("basic_device_volume", CameraVoiceVolumeAdjustActivity.class);
    }

    public FunctionPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
        refresh();
    }

    public FunctionPresenter(Context context, com.tuya.smart.ipc.old.panelmore.view.IBaseListView view, String devId) {
        super(context, view, devId);
        refresh();
    }

    @Override
    public void refresh() {
        List<IDisplayableItem> items = new ArrayList<>();
        for (String code : FEATURES) {
            if (isSupported(code)) {
                String title = text("dp_" + code, code);
                items.add(isOlderScreen() ? new CheckItem(code, title, null, getBoolean(code)) : new SwitchItem(code, title, getBoolean(code)));
            }
        }
        for (String code : PAGES.keySet()) {
            if (isSupported(code)) {
                items.add(valueItem(code, true));
            }
        }
        show(items);
    }

    public void loadFunctions() {
        refresh();
    }

    @Override
    public void onItemClick(String id) {
        Class<?> page = PAGES.get(id);
        if (page != null) {
            open(new Intent(context, page).putExtra("extra_camera_uuid", devId));
        }
    }

    public void handleClick(String id) {
        onItemClick(id);
    }

    public void handleAction(String id) {
        onItemClick(id);
    }

    public void handleSwitch(String id, boolean isOn) {
        publish(id, isOn);
    }

    public void handleToggle(String id, boolean isOn) {
        publish(id, isOn);
    }
}

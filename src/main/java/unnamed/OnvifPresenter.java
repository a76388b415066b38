package unnamed;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.uiview.adapter.item.SwitchItem;
import com.tuya.smart.ipc.panelmore.activity.CameraOnvifChangePwdActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera's ONVIF access: the switch and, while it is on, the camera's ONVIF address and the
 * row that opens the password change.
 */
public class OnvifPresenter extends CameraDpPresenter {

    private static final String SWITCH = "onvif_switch";
    private static final String ADDRESS = "onvif_ip_addr";
    private static final String PASSWORD = "onvif_change_pwd";

    public OnvifPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
        refresh();
    }

    @Override
    public void refresh() {
        List<IDisplayableItem> items = new ArrayList<>();
        items.add(new SwitchItem(SWITCH, text("dp_" + SWITCH, SWITCH), getBoolean(SWITCH)));
        if (getBoolean(SWITCH)) {
            if (isSupported(ADDRESS)) {
                items.add(valueItem(ADDRESS, false));
            }
            items.add(new NormaItem(PASSWORD, context.getString(R.string.ipc_settings_onvif_change_pwd), "",
                    NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, true));
        }
        show(items);
    }

    @Override
    public void onItemClick(String id) {
        if (PASSWORD.equals(id)) {
            open(new Intent(context, CameraOnvifChangePwdActivity.class).putExtra("extra_camera_uuid", devId));
        }
    }

    @Override
    public void onItemSwitched(String id, boolean isOn) {
        publish(id, isOn);
    }
}

package unnamed;

import android.content.Context;

import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.camera.uiview.adapter.item.CheckItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * The camera's time zone: one row a zone of the phone's zone list, the camera's zone checked.
 * Checking a zone gives it to the camera.
 */
public class CameraTimeZoneSelectPresenter extends CameraDpPresenter {

    public CameraTimeZoneSelectPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
        refresh();
    }

    @Override
    public void refresh() {
        DeviceBean device = getDeviceBean();
        String current = device == null ? null : device.getTimezoneId();
        List<IDisplayableItem> items = new ArrayList<>();
        for (String zone : TimeZone.getAvailableIDs()) {
            items.add(new CheckItem(zone, zone, null, zone.equals(current)));
        }
        show(items);
    }

    public void handleCheck(String zoneId, boolean isChecked) {
        DeviceBean device = getDeviceBean();
        if (isChecked && device != null) {
            device.timezoneId = zoneId;
            refresh();
        }
    }
}

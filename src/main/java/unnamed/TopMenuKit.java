package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * The title and the menu of a panel's top bar.
 */
public class TopMenuKit {

    /** The menu page answers with this request code: leave the panel, or the device's new name. */
    public static final int REQUEST_MENU = 0x444;

    private final TopMenuConfig config;

    TopMenuKit(TopMenuConfig config) {
        this.config = config;
    }

    /** The name the panel was opened with, else the device's name, else nothing. */
    public String getTitle() {
        if (!TextUtils.isEmpty(config.getName())) {
            return config.getName();
        }
        DeviceBean device = TextUtils.isEmpty(config.getDevId()) ? null : TuyaHomeSdk.getDataInstance().getDeviceBean(config.getDevId());
        return device == null || device.getName() == null ? "" : device.getName();
    }

    /** Opens the device's menu page over the panel. */
    public void show(Activity activity) {
        Bundle extras = new Bundle();
        extras.putString("devId", config.getDevId());
        extras.putLong("homeId", config.getHomeId());
        ActivityRouter.route(new CameraPlaybackRequest(activity, "panel_more", null, REQUEST_MENU, extras));
    }
}

package unnamed;

import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * Gives a device with no time zone the phone's, so that its timers run on the time the user set.
 */
public class DeviceTimezonePresenter {

    public void syncTimezone(String devId) {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (device != null && (device.getTimezoneId() == null || device.getTimezoneId().isEmpty())) {
            device.timezoneId = TyCommonUtil.getTimeZoneId();
        }
    }
}

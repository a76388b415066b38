package unnamed;

import com.tuya.android.tracker.core.bean.TrackerConfigBean;

/**
 * The tracking config last received from the cloud (upload switch and point groups).
 */
public final class TrackerConfigHolder {
    private static volatile TrackerConfigBean config;

    private TrackerConfigHolder() {
    }

    public static void setConfig(TrackerConfigBean bean) {
        config = bean;
    }
}

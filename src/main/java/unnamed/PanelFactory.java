package unnamed;

import android.app.Activity;

/**
 * Makes the control object of the device (or group) that a panel screen shows.
 */
public class PanelFactory {

    public static DevicePanel create(PanelParams params, Activity activity) {
        return new DevicePanel(params, activity);
    }
}

package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Reads which device a panel screen shows from the extras it was opened with.
 */
public class DeviceIdResolver {

    /** The panel's "devId" extra, or null when there is no panel screen or no such extra. */
    public static String resolve(Activity activity) {
        Intent intent = activity == null ? null : activity.getIntent();
        return intent == null ? null : intent.getStringExtra("devId");
    }

    public static String resolveDeviceId(Activity activity) {
        return resolve(activity);
    }

    public static String getDevId(Activity activity) {
        return resolve(activity);
    }
}

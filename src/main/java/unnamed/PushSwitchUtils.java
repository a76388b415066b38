package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * FCM switches: FCM is off where Google Play services are missing; the manifest's meta-data
 * "fcm_keep_token" keeps the FCM token when push is stopped.
 */
public final class PushSwitchUtils {

    private PushSwitchUtils() {
    }

    public static boolean isFcmDisabled() {
        return !GooglePlayServiceChecker.isGooglePlayServiceAvailable(AppContextHolder.getAppContext());
    }

    public static boolean shouldKeepToken() {
        Context context = AppContextHolder.getAppContext();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null && info.metaData.getBoolean("fcm_keep_token");
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

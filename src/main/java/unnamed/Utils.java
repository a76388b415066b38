package unnamed;

import android.content.Context;

/**
 * The app's version name for the crash catcher.
 */
public final class Utils {

    private Utils() {
    }

    public static String getAppVersion(Context context) {
        return AppInfoUtils.getVersionName(context);
    }
}

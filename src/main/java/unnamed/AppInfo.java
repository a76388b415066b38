package unnamed;

import android.content.Context;

/**
 * What the app is: its application id, the package its start-up steps are meant for.
 */
public class AppInfo {

    private final Context context;

    AppInfo(Context context) {
        this.context = context;
    }

    public String getPackageName() {
        return context.getApplicationInfo().packageName;
    }

    public static String versionName(Context context) {
        return AppInfoUtils.getVersionName(context);
    }

    public static int versionCode(Context context) {
        return AppInfoUtils.getVersionCode(context);
    }

    /** The cloud region the app talks to (as the SDK was started with). */
    public static String region(Context context) {
        return String.valueOf(com.tuya.smart.android.network.TuyaSmartNetWork.getRegion());
    }
}

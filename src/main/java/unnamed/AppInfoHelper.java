package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * What a web page may know of the app and the phone: the app's id and version, the language,
 * time zone and system.
 */
public final class AppInfoHelper {

    private AppInfoHelper() {
    }

    public static Map<String, Object> getInfo(Context context) {
        Map<String, Object> info = new HashMap<>();
        info.put("bundleId", context.getPackageName());
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.put("appVersion", packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            info.put("appVersion", "");
        }
        info.put("lang", Locale.getDefault().getLanguage());
        info.put("timezoneId", TimeZone.getDefault().getID());
        info.put("platform", "android");
        info.put("osVersion", Build.VERSION.RELEASE);
        return info;
    }
}

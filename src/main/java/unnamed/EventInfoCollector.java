package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.statsdk.AnalysisManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The app and device infos that go with each statistics record; a crash record also gets the
 * thread it happened on.
 */
public final class EventInfoCollector {

    private EventInfoCollector() {
    }

    public static Map<String, Object> collect(boolean isException) {
        Map<String, Object> infos = new HashMap<>();
        Context context = AnalysisManager.getContext();
        if (context != null) {
            infos.put("appId", context.getPackageName());
            try {
                infos.put("appVersion", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            } catch (PackageManager.NameNotFoundException e) {
                infos.put("appVersion", "");
            }
            infos.put("network", NetworkUtil.getNetConnType(context));
        }
        infos.put("os", "Android");
        infos.put("osVersion", Build.VERSION.RELEASE);
        infos.put("model", Build.MODEL);
        infos.put("lang", Locale.getDefault().getLanguage());
        infos.put("env", AnalysisManager.getEnv());
        if (isException) {
            infos.put("thread", Thread.currentThread().getName());
        }
        return infos;
    }
}

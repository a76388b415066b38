package unnamed;

import android.app.Application;
import android.content.SharedPreferences;

import com.tuya.smart.statsdk.bean.EventId;

/**
 * Reports the app's launch to the statistics, and its first launch after installing as an install.
 */
public class StatBootstrap {

    private static final String PREFS = "stat_bootstrap";
    private static final String KEY_INSTALLED = "installed";

    public static void init(Application application) {
        SharedPreferences prefs = application.getSharedPreferences(PREFS, Application.MODE_PRIVATE);
        if (!prefs.getBoolean(KEY_INSTALLED, false)) {
            StatManager.getInstance().report(EventId.INSTALL);
            prefs.edit().putBoolean(KEY_INSTALLED, true).apply();
        }
        StatManager.getInstance().report(EventId.START);
    }
}

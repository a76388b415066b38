package unnamed;

import android.os.Build;
import android.provider.Settings;

import com.tuya.smart.api.start.LauncherApplicationAgent;

/**
 * The context holder as the camera screens use it: also tells whether the app is in the background
 * and whether it may start a screen from there.
 */
public class AppContextHolder2 extends AppContextHolder {

    public static boolean isAppInBackground() {
        return LauncherApplicationAgent.getInstance().isAppInBackground();
    }

    /**
     * From Android 10 on, a background app may start a screen only with the overlay permission.
     */
    public static boolean canStartActivityFromBackground() {
        return !isAppInBackground() || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                || Settings.canDrawOverlays(getContext());
    }
}

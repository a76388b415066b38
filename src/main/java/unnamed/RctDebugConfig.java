package unnamed;

import android.content.pm.ApplicationInfo;

/**
 * Whether the React Native panels run in a debuggable build of the app.
 */
public final class RctDebugConfig {

    private RctDebugConfig() {
    }

    public static boolean isDebug() {
        return (AppContextHolder.getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}

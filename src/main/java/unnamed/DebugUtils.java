package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Whether the app is a debug build.
 */
public final class DebugUtils {

    private DebugUtils() {
    }

    public static boolean isDebuggable() {
        Context context = AppContextHolder.getAppContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}

package unnamed;

import android.util.Log;

/**
 * The crash catcher's own log, off unless switched on.
 */
public final class CrashLog {

    private static volatile boolean enabled;

    private CrashLog() {
    }

    public static void setLogEnabled(boolean on) {
        enabled = on;
    }

    public static void i(String tag, String message) {
        if (enabled) {
            Log.i(tag, message);
        }
    }
}

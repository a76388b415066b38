package unnamed;

import com.tuya.smart.android.common.utils.L;

/**
 * The statistics engine's log, written only while debugging is on.
 */
public final class StatLog {

    private static volatile boolean debug;

    private StatLog() {
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void log(String tag, String message) {
        if (debug) {
            L.d(tag, message);
        }
    }
}

package unnamed;

import android.content.Context;

/**
 * Login events for the statistics log.
 */
public final class LoginAnalytics {

    private LoginAnalytics() {
    }

    public static void track(Context context, String event) {
        TraceLog.i("LoginAnalytics", event);
    }

    public static void logMessage(Context context, String message) {
        TraceLog.i("LoginAnalytics", message);
    }

    public static void logException(Context context, Exception e) {
        TraceLog.error("LoginAnalytics", e.getMessage(), e);
    }
}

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
}

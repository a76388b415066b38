package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Intent helpers for routes.
 */
public final class IntentUtils {

    private IntentUtils() {
    }

    /** Names the screen that opens the intent's screen, under "trace_from". */
    public static void attachTrace(Context context, Intent intent) {
        if (context != null && intent != null) {
            intent.putExtra("trace_from", context.getClass().getName());
        }
    }
}

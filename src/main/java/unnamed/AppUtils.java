package unnamed;

import android.content.Context;

/**
 * The app's context, for screens that need it beside their own.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static Context getContext() {
        return AppContextHolder.getContext();
    }
}

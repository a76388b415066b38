package unnamed;

import android.content.Context;

/**
 * The app's feature switches as set on this device (preferences "feature_switches"); a switch
 * never set takes the given default.
 */
public final class FeatureSwitches {

    private FeatureSwitches() {
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return AppContextHolder.getContext().getSharedPreferences("feature_switches", Context.MODE_PRIVATE)
                .getBoolean(key, defaultValue);
    }
}

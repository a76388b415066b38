package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value cache, kept across starts in the app's preferences.
 */
public final class CacheUtil {

    private static final String NAME = "app_cache";

    private CacheUtil() {
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static void put(String key, String value) {
        putString(key, value);
    }

    public static boolean contains(String key) {
        return prefs().contains(key);
    }
}

package unnamed;

/**
 * Values kept for the logged-in user until logout (see {@link UserSessionManager}).
 */
public final class PreferenceUtils {

    private PreferenceUtils() {
    }

    public static void set(String key, int value) {
        UserSessionManager.getInstance().preferences().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return UserSessionManager.getInstance().preferences().getBoolean(key, defaultValue);
    }
}

package unnamed;

/**
 * App configuration values kept in the app's cache, with the caller's default for a value not set.
 */
public final class ConfigManager {

    private ConfigManager() {
    }

    public static String getString(String key, String defaultValue) {
        String value = CacheUtil.getString(key);
        return value != null ? value : defaultValue;
    }
}

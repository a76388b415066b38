package unnamed;

/**
 * Settings the cloud may change for the app, kept in the app configuration; a setting not set
 * takes the caller's default.
 */
public final class RemoteConfig {

    private RemoteConfig() {
    }

    public static boolean getBooleanConfig(String key, boolean defaultValue) {
        return Boolean.parseBoolean(ConfigManager.getString(key, String.valueOf(defaultValue)));
    }

    public static String getStringConfig(String key, String defaultValue) {
        return ConfigManager.getString(key, defaultValue);
    }
}

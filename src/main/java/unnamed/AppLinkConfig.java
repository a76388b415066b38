package unnamed;

/**
 * Whether apps are opened through App Links: the app configuration's "app_link_enabled".
 */
public final class AppLinkConfig {

    private static final AppLinkConfig INSTANCE = new AppLinkConfig();

    public static AppLinkConfig getInstance() {
        return INSTANCE;
    }

    public boolean isAppLinkEnabled() {
        return Boolean.parseBoolean(ConfigManager.getString("app_link_enabled", "true"));
    }
}

package unnamed;

/**
 * Web pages the Alexa screens link to, from the app configuration.
 */
public final class UrlProvider {

    private UrlProvider() {
    }

    /** The page listing the devices that work with Alexa. */
    public static String getSupportDeviceUrl() {
        return ConfigManager.getString("alexa_support_device_url", "");
    }
}

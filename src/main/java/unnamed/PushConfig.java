package unnamed;

/**
 * Push switches of the build: debug builds tag each shown push with the channel it came by.
 */
public final class PushConfig {

    public static boolean debug = false;

    public static boolean enableMqttTag = false;

    private PushConfig() {
    }
}

package unnamed;

/**
 * The work a home shell needs once it is on screen: the start-up helper bound to the app, with its
 * launcher shortcuts refreshed. Done once per process.
 */
public final class AppHomeWrokSpace {

    private static boolean initialized;

    private AppHomeWrokSpace() {
    }

    public static synchronized void init() {
        if (!initialized && AppContextHolder.getApplication() != null) {
            initialized = true;
            AppStartupHelper.init(AppContextHolder.getApplication());
        }
    }
}

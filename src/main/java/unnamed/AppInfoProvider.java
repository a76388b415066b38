package unnamed;

/**
 * The running app's own details.
 */
public final class AppInfoProvider {

    /** Whether this is a debug build (read when the class is first used). */
    public static final boolean debug = DebugUtils.isDebuggable();

    private AppInfoProvider() {
    }

    public static String getAppVersion() {
        return AppInfoUtils.getVersionName(AppContextHolder.getContext());
    }
}

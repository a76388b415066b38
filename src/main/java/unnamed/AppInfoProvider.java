package unnamed;

/**
 * The running app's own details.
 */
public final class AppInfoProvider {

    private AppInfoProvider() {
    }

    public static String getAppVersion() {
        return AppInfoUtils.getVersionName(AppContextHolder.getContext());
    }
}

package unnamed;

/**
 * Leaving the app: its services are let go.
 */
public final class AppExitManager {

    private static final AppExitManager INSTANCE = new AppExitManager();

    public static AppExitManager getInstance() {
        return INSTANCE;
    }

    public void onExit() {
        ServiceManager.getInstance().destroyAll();
    }
}

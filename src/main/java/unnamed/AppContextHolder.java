package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.tuya.smart.api.start.LauncherApplicationAgent;

/**
 * The application and its service registry, for code that has neither at hand; also tells whether
 * the app is in the background and whether it may start a screen from there.
 */
public class AppContextHolder {

    private static final AppContextHolder INSTANCE = new AppContextHolder();

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public static MainApplication get() {
        return (MainApplication) LauncherApplicationAgent.getInstance().getApplication();
    }

    public static Application getApplication() {
        return get();
    }

    public static Context getContext() {
        return get();
    }

    public static Application getAppContext() {
        return get();
    }

    /** The key the app is known by: its package. */
    public String getAppKey() {
        return getApplication().getPackageName();
    }

    public static AppInfo getAppInfo() {
        return new AppInfo(get());
    }

    public static AppConfig getConfig() {
        return new AppConfig(get());
    }

    public static AppConfig getBizContext() {
        return getConfig();
    }

    public static AppConfig getAppConfig() {
        return getConfig();
    }

    public static LauncherApplicationAgent getAgent() {
        return LauncherApplicationAgent.getInstance();
    }

    public static ServiceManager getServiceManager() {
        return ServiceManager.getInstance();
    }

    public static ServiceManager getServiceLocator() {
        return ServiceManager.getInstance();
    }

    public static ServiceManager getServiceRegistry() {
        return ServiceManager.getInstance();
    }

    public static <T extends BaseService> T getService(String name) {
        return ServiceManager.getInstance().getService(name);
    }

    public static <T extends BaseService> T findServiceByName(String name) {
        return ServiceManager.getInstance().getService(name);
    }

    public static <T extends BaseService> T findService(String name) {
        return ServiceManager.getInstance().getService(name);
    }

    public static boolean isAppInBackground() {
        return LauncherApplicationAgent.getInstance().isAppInBackground();
    }

    /**
     * From Android 10 on, a background app may start a screen only with the overlay permission.
     */
    public static boolean canStartActivityFromBackground() {
        return !isAppInBackground() || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                || Settings.canDrawOverlays(getContext());
    }
}

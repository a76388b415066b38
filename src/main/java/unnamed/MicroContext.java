package unnamed;

import com.tuya.smart.api.start.LauncherApplicationAgent;

/**
 * The start framework seen from a module: its launcher agent and its services.
 */
public final class MicroContext {

    private MicroContext() {
    }

    public static LauncherApplicationAgent getLauncherApplicationAgent() {
        return LauncherApplicationAgent.getInstance();
    }

    public static <T extends BaseService> T getService(String name) {
        return ServiceManager.getInstance().getService(name);
    }
}

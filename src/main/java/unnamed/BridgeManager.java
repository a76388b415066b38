package unnamed;

import android.net.Uri;

import com.tuya.smart.framework.config.EventModule;
import com.tuya.smart.framework.config.ModuleConfigModel;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Knows the module apps of the module configuration: moduleMap names each app class with the route
 * hosts it owns, eventMap names the apps that receive each event. An app is created once, on first
 * use.
 */
public class BridgeManager {

    private static final BridgeManager INSTANCE = new BridgeManager();

    private final Map<String, String> hostToApp = new ConcurrentHashMap<>();
    private final Map<String, List<EventModule>> events = new ConcurrentHashMap<>();
    private final Map<String, BaseModuleApp> apps = new ConcurrentHashMap<>();

    public static BridgeManager getInstance() {
        return INSTANCE;
    }

    public void configure(ModuleConfigModel config) {
        if (config.moduleMap != null) {
            for (Map.Entry<String, List<String>> entry : config.moduleMap.entrySet()) {
                for (String host : entry.getValue()) {
                    hostToApp.put(host, entry.getKey());
                }
            }
        }
        if (config.eventMap != null) {
            events.putAll(config.eventMap);
        }
    }

    /**
     * The module app that owns the route host, or null when none does.
     */
    public BaseModuleApp getApp(String host) {
        String name = host == null ? null : hostToApp.get(host);
        return name == null ? null : getBridge(name);
    }

    /**
     * The module app of the given class name, or null when it is not in the app.
     */
    public synchronized BaseModuleApp getBridge(String name) {
        BaseModuleApp app = apps.get(name);
        if (app == null) {
            try {
                app = (BaseModuleApp) Class.forName(name).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | LinkageError e) {
                TraceLog.error("BridgeManager", "cannot create " + name, e);
                return null;
            }
            apps.put(name, app);
        }
        return app;
    }

    public List<EventModule> getEventModules(String action) {
        return events.get(action);
    }

    /**
     * The class name of the module app that owns the URL's host (or the bare route name), or null
     * when no app owns it.
     */
    public String resolveName(String url) {
        if (url == null) {
            return null;
        }
        String host = Uri.parse(url).getHost();
        return hostToApp.get(host == null ? url : host);
    }
}

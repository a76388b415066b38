package unnamed;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's service registry. Each service is known by the class name of its abstract service and
 * is implemented by the class that the module configuration names for it (serviceMap), or by an
 * instance registered directly. An implementation is created, and its onCreate called, on the first
 * lookup; later lookups return the same instance.
 */
public class ServiceManager {

    private static final ServiceManager INSTANCE = new ServiceManager();

    private final Map<String, String> implementations = new ConcurrentHashMap<>();
    private final Map<String, BaseService> services = new ConcurrentHashMap<>();

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    public void configure(Map<String, String> serviceMap) {
        if (serviceMap != null) {
            implementations.putAll(serviceMap);
        }
    }

    public void register(String name, BaseService service) {
        services.put(name, service);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T extends BaseService> T getService(String name) {
        if (name == null) {
            return null;
        }
        BaseService service = services.get(name);
        if (service == null) {
            String implementation = implementations.get(name);
            if (implementation == null) {
                return null;
            }
            try {
                Constructor<?> constructor = Class.forName(implementation).getDeclaredConstructor();
                constructor.setAccessible(true);
                service = (BaseService) constructor.newInstance();
            } catch (ReflectiveOperationException | LinkageError e) {
                TraceLog.error("ServiceManager", "cannot create " + implementation, e);
                return null;
            }
            services.put(name, service);
            service.onCreate();
        }
        return (T) service;
    }

    /**
     * Lets go of every service created from the configuration (its onDestroy); a later lookup
     * creates it anew. Instances registered directly stay.
     */
    public synchronized void destroyAll() {
        for (String name : implementations.keySet()) {
            BaseService service = services.remove(name);
            if (service != null) {
                service.onDestroy();
            }
        }
    }

    public <T extends BaseService> T findService(String name) {
        return getService(name);
    }

    public <T extends BaseService> T findServiceByName(String name) {
        return getService(name);
    }

    public <T extends BaseService> T findServiceByInterface(String name) {
        return getService(name);
    }
}

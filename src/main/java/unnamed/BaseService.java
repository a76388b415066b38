package unnamed;

/**
 * Base of every app service. A service is registered under the class name of its abstract service
 * and created once, on its first lookup (see {@link ServiceManager}).
 */
public abstract class BaseService {

    public void onCreate() {
    }

    public void onDestroy() {
    }
}

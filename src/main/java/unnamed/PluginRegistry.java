package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's plug-ins, each kept under the interface it implements. A plug-in registers itself
 * when the app starts (plug-ins are start-up steps listed in the module configuration).
 */
public class PluginRegistry {

    private static final Map<Class<?>, Object> PLUGINS = new HashMap<>();

    public static <T> T getPlugin(Class<T> type) {
        synchronized (PLUGINS) {
            return type.cast(PLUGINS.get(type));
        }
    }

    public abstract static class PluginBase extends BasePipeLine {

        public abstract void register();

        protected <T> void registerPlugin(Class<T> type, T plugin) {
            synchronized (PLUGINS) {
                PLUGINS.put(type, plugin);
            }
        }

        @Override
        public void run() {
            register();
        }
    }
}

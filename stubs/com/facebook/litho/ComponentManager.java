// Stand-in for the components registry of the template engine's Litho build (see Component): the built
// template components by item id, and the copies kept for rebuilds that change nothing.
package com.facebook.litho;

import java.util.HashMap;
import java.util.Map;

public class ComponentManager {

    private static final ComponentManager INSTANCE = new ComponentManager();
    private final Map<String, Component> components = new HashMap<>();
    private final Map<String, Component> emptyComponents = new HashMap<>();

    public static ComponentManager getInstance() {
        return INSTANCE;
    }

    public synchronized void putComponent(String uuid, Component component) {
        components.put(uuid, component);
    }

    public synchronized Component getComponent(String uuid) {
        return components.get(uuid);
    }

    public synchronized void putEmptyComponent(String uuid, Component component) {
        emptyComponents.put(uuid, component);
    }

    public synchronized Component getEmptyComponent(String uuid) {
        return emptyComponents.get(uuid);
    }

    public synchronized void releaseComponent(String uuid) {
        components.remove(uuid);
        emptyComponents.remove(uuid);
    }
}

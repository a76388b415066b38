package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners registered for homepage triggers.
 */
public final class TriggerListenerManager {

    private static final TriggerListenerManager INSTANCE = new TriggerListenerManager();

    private final List<TriggerListener> listeners = new CopyOnWriteArrayList<>();

    public static TriggerListenerManager getInstance() {
        return INSTANCE;
    }

    public void register(TriggerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public boolean hasListeners() {
        return !listeners.isEmpty();
    }

    public List<TriggerListener> getListeners() {
        return listeners;
    }
}

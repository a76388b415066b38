package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The push channels registered since push was last started.
 */
public final class PushStatus {

    private static final Set<String> REGISTERED = new LinkedHashSet<>();

    private PushStatus() {
    }

    static synchronized void registered(String host) {
        REGISTERED.add(host);
    }

    static synchronized Set<String> registeredChannels() {
        return new LinkedHashSet<>(REGISTERED);
    }

    public static synchronized void reset() {
        REGISTERED.clear();
    }
}

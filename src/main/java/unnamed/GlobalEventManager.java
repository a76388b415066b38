package unnamed;

import com.tuya.smart.sdk.TuyaSdk;

/**
 * The events kept app-wide on the event bus (its sticky events).
 */
public final class GlobalEventManager {

    private GlobalEventManager() {
    }

    public static void clearAll() {
        TuyaSdk.getEventBus().removeAllStickyEvents();
    }
}

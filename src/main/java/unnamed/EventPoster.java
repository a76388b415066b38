package unnamed;

import com.tuya.smart.sdk.TuyaSdk;

/**
 * Posts an event to the app's event bus.
 */
public final class EventPoster {

    private EventPoster() {
    }

    public static void post(Object event) {
        TuyaSdk.getEventBus().post(event);
    }
}

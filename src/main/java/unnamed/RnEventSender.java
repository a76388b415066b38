package unnamed;

import com.facebook.react.bridge.WritableMap;

/**
 * Results and events of native modules as JS receives them.
 */
public class RnEventSender {

    /** A failure as the error object JS receives (see BridgeDataConverter). */
    public static WritableMap createError(String message) {
        return BridgeDataConverter.toBridgeData(message);
    }
}

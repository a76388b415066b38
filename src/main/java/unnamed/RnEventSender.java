package unnamed;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * Results and events of native modules as JS receives them.
 */
public class RnEventSender {

    /** A failure as the error object JS receives (see BridgeDataConverter). */
    public static WritableMap createError(String message) {
        return BridgeDataConverter.toBridgeData(message);
    }

    /** Sends an event of that name, with its data, to the JS listeners. */
    public static void send(ReactContext context, String event, WritableMap data) {
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(event, data);
    }
}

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

    /** A result text as JS receives it: JSON object or array text as a map or an array, other text as it is. */
    public static Object wrapMessage(String message) {
        return BridgeDataConverter.convert(message);
    }

    /** A native result (a bean or a map) as the map JS receives. */
    public static WritableMap wrapData(Object data) {
        return BridgeDataConverter.convert(data);
    }

    /** A list result as the array JS receives. */
    public static com.facebook.react.bridge.WritableArray wrapData(com.alibaba.fastjson.JSONArray data) {
        return BridgeDataConverter.toWritableArray(data);
    }

    /** Sends an event of that name, with its data, to the JS listeners. */
    public static void send(ReactContext context, String event, WritableMap data) {
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(event, data);
    }
}

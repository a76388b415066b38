package unnamed;

import android.app.Activity;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * Hands map and device data of a panel to JS.
 */
public class MapPointsConverter {

    /** Emits a device event to JS; nothing is sent without a live React context. */
    public static void sendEvent(ReactContext context, String eventName, WritableMap params) {
        if (context != null && context.hasActiveCatalystInstance()) {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
        }
    }

    /** The device the panel screen shows (its "devId" extra). */
    public static String getDevId(Activity activity) {
        return DeviceIdResolver.resolve(activity);
    }

    /** A native object (a map, or a bean by its getters and public fields) as a bridge map. */
    public static WritableMap toWritableMap(Object value) {
        return BridgeDataConverter.toWritableMap(value);
    }

    public static WritableMap convert(Object value) {
        return toWritableMap(value);
    }
}

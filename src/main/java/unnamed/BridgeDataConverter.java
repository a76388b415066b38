package unnamed;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

/**
 * Turns native results into the values React Native modules hand back to JS.
 */
public class BridgeDataConverter {

    /** A failure message as the error object JS receives: {"error": message}. */
    public static WritableMap toBridgeData(String message) {
        WritableMap map = Arguments.createMap();
        map.putString("error", message);
        return map;
    }
}

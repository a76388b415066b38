package unnamed;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import java.util.Map;

/**
 * A device's own data point names (dp id to name) as a bridge map.
 */
public class DpNameConverter {

    public static WritableMap toWritableMap(Map<String, String> dpName) {
        WritableMap map = Arguments.createMap();
        for (Map.Entry<String, String> entry : dpName.entrySet()) {
            map.putString(entry.getKey(), entry.getValue());
        }
        return map;
    }
}

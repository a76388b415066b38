package unnamed;

import com.facebook.react.bridge.ReadableMap;

/**
 * A message one open panel broadcasts to the others on the SDK event bus; panels registered under
 * the same broadcast id receive its data.
 */
public class BroadcastEvent {
    public String broadcastId;
    public ReadableMap data;
}

package unnamed;

import com.tuya.smart.sdk.TuyaSdk;

/**
 * Tells the SDK event bus that a device or group has moved to another room, so the home's room
 * lists are shown again; the posted event is this class.
 */
public class RoomChangedNotifier {
    public static void notifyRoomChanged() {
        TuyaSdk.getEventBus().post(new RoomChangedNotifier());
    }
}

package unnamed;

/**
 * Tells the camera's screens of an event of one camera over the app's event bus.
 */
public final class CameraEventHelper {

    private CameraEventHelper() {
    }

    /** Posts the event; the tag names the screen that sent it. */
    public static void sendEvent(String devId, CameraEventMessage.EventType type, CameraEventMessage.EventSubType subType, int tag) {
        EventPoster.post(new CameraEventMessage(devId, type, subType, tag));
    }
}

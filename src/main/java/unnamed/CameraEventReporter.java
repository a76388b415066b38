package unnamed;

/**
 * Tells the app of what happened to a camera's stream on a screen (connected, preview started or
 * stopped, and why it failed) over the app's event bus; the tag names the screen.
 */
public final class CameraEventReporter {

    private CameraEventReporter() {
    }

    public static void reportEvent(String devId, CameraEventMessage.EventType type, CameraEventMessage.EventSubType subType, int tag) {
        CameraEventHelper.sendEvent(devId, type, subType, tag);
    }

    /** A failure: the message's value is the error code. */
    public static void reportEventFailure(String devId, CameraEventMessage.EventType type, CameraEventMessage.EventSubType subType,
                                          String errorCode, String errorMessage, int tag) {
        CameraEventMessage message = new CameraEventMessage(type, subType, errorCode);
        message.setDevId(devId);
        EventPoster.post(message);
    }
}

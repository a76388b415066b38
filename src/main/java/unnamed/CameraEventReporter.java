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

    /** A failure: the message's value is the error code (the value overload, not the failure one). */
    public static void reportEventFailure(String devId, CameraEventMessage.EventType type, CameraEventMessage.EventSubType subType,
                                          String errorCode, String errorMessage, int tag) {
        EventReporter.report(devId, type, subType, (Object) errorCode, tag);
    }
}

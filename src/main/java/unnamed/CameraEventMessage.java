package unnamed;

/**
 * A report of a camera to its screens: what kind of report it is and its value.
 */
public class CameraEventMessage {

    /** The kinds of report. */
    public enum EventType {
        WIFI_SIGNAL, ELECTRIC_LOW_POWER_TIP,
        PLAYBACK_DATA,
        CLOUD_VIDEO
    }

    /** What within its type a message is about. */
    public enum EventSubType {
        REQUEST_DAY_DATE,
        VIDEO_INFO
    }

    private final EventType type;
    private final Object value;
    private EventSubType subType;

    public CameraEventMessage(EventType type, Object value) {
        this.type = type;
        this.value = value;
    }

    public CameraEventMessage(EventType type, EventSubType subType, Object value) {
        this(type, value);
        this.subType = subType;
    }

    public EventSubType getEventSubType() {
        return subType;
    }

    /** The value as a whole number; 0 when it is none. */
    public int getIntValue() {
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public EventType getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }
}

package unnamed;

/**
 * A report of a camera to its screens: what kind of report it is and its value.
 */
public class CameraEventMessage {

    /** The kinds of report. */
    public enum EventType {
        WIFI_SIGNAL, ELECTRIC_LOW_POWER_TIP,
        PLAYBACK_DATA,
        CLOUD_VIDEO,
        IPC_AP_WIFI_CONNECT_SUCCESS,
        MOTION_MONITOR,
        SESSION,
        CONNECT,
        NVR_PREVIEW
    }

    /** What within its type a message is about. */
    public enum EventSubType {
        NONE,
        REQUEST_DAY_DATE,
        VIDEO_INFO,
        TIME_PIECE,
        START,
        STOP
    }

    private final EventType type;
    private final Object value;
    private String devId;
    private EventSubType subType = EventSubType.NONE;

    public CameraEventMessage(EventType type, Object value) {
        this.type = type;
        this.value = value;
    }

    public CameraEventMessage(EventType type, EventSubType subType, Object value) {
        this(type, value);
        this.subType = subType;
    }

    /** A report of the camera devId, its value the tag of the screen that sent it. */
    public CameraEventMessage(String devId, EventType type, EventSubType subType, int tag) {
        this(type, tag);
        this.devId = devId;
        this.subType = subType;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getDevId() {
        return devId;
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

    public EventType getEventType() {
        return type;
    }

    /** Of a Wi-Fi signal report: 1 when the camera told its signal (the value), 2 when it did not. */
    public int getSignalStatus() {
        return value == null ? 2 : 1;
    }

    public Object getValue() {
        return value;
    }
}

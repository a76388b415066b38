package unnamed;

/**
 * A report of a camera to its screens: what kind of report it is and its value.
 */
public class CameraEventMessage {

    /** The kinds of report. */
    public enum EventType {
        WIFI_SIGNAL, ELECTRIC_LOW_POWER_TIP, IPC_AP_WIFI_CONNECT_SUCCESS
    }

    /** The step of a report, where its kind has several. */
    public enum EventSubType {
        NONE
    }

    private final EventType type;
    private final Object value;
    private String devId;
    private EventSubType subType = EventSubType.NONE;

    public CameraEventMessage(EventType type, Object value) {
        this.type = type;
        this.value = value;
    }

    /** A report of the camera devId, its value the tag of the screen that sent it. */
    public CameraEventMessage(String devId, EventType type, EventSubType subType, int tag) {
        this(type, tag);
        this.devId = devId;
        this.subType = subType;
    }

    public String getDevId() {
        return devId;
    }

    public EventSubType getEventSubType() {
        return subType;
    }

    public EventType getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }
}

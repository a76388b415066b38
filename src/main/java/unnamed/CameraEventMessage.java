package unnamed;

/**
 * A report of a camera to its screens: what kind of report it is and its value.
 */
public class CameraEventMessage {

    /** The kinds of report. */
    public enum EventType {
        WIFI_SIGNAL, ELECTRIC_LOW_POWER_TIP
    }

    private final EventType type;
    private final Object value;

    public CameraEventMessage(EventType type, Object value) {
        this.type = type;
        this.value = value;
    }

    public EventType getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }
}

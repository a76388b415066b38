package unnamed;

/**
 * Event telling an open camera panel that its doorbell was answered from the ringing screen.
 */
public class DoorBellEvent {

    private final String devId;

    public DoorBellEvent(String devId) {
        this.devId = devId;
    }

    public String getDevId() {
        return devId;
    }
}

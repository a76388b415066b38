package unnamed;

/**
 * Event asking the app to open the panel of a device.
 */
public class DeviceEvent {

    private final String devId;

    public DeviceEvent(String devId) {
        this.devId = devId;
    }

    public String getDevId() {
        return devId;
    }
}

package unnamed;

/**
 * Posted on the SDK event bus when a device has connected again.
 */
public class DeviceRelinkData {
    private final String devId;

    public DeviceRelinkData(String devId) {
        this.devId = devId;
    }

    public String getDevId() {
        return devId;
    }
}

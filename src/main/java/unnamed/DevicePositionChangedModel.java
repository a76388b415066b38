package unnamed;

/**
 * Posted on the SDK event bus when a device has moved to another room.
 */
public class DevicePositionChangedModel {
    private final String roomName;

    public DevicePositionChangedModel(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomName() {
        return roomName;
    }
}

package unnamed;

public class DeviceMessage {
}

package unnamed;

public class DeviceUpdateData {
}

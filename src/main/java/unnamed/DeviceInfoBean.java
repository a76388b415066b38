package unnamed;

/**
 * A camera's device information, as the preset-point model contract names it.
 */
public class DeviceInfoBean {
}

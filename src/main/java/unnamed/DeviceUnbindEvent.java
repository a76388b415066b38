package unnamed;

/**
 * Posted on the SDK event bus when the user asks to unbind or leave a device.
 */
public class DeviceUnbindEvent {
}

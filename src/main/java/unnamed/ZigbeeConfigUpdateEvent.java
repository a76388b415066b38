package unnamed;

/**
 * Posted on the SDK event bus when a device's Zigbee configuration changes; it carries no data.
 */
public class ZigbeeConfigUpdateEvent {
}

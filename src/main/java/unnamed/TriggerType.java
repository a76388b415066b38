package unnamed;

/**
 * What fired a homepage trigger.
 */
public enum TriggerType {
    /** The devices of the current home are loaded. */
    DEVICES_READY
}

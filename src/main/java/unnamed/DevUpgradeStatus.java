package unnamed;

/**
 * Where a device's firmware stands after an upgrade check.
 */
public enum DevUpgradeStatus {
    NO_NEW_VERSION,
    READY,
    UPDATING
}

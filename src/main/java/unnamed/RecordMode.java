package unnamed;

/**
 * The mode type that the camera device manager's and controller's runActionA overloads take to
 * tell them apart; no caller names a value yet.
 */
public enum RecordMode {
}

package unnamed;

/**
 * When the camera cruises: all day, or within a set time of day.
 */
public enum CameraCruiseTime {
    ALL_DAY, CUSTOM
}

package unnamed;

/**
 * When the camera cruises: all day, or within a set time of day.
 */
public enum CruiseTimeEnum {
    ALL_DAY, SCHEDULE
}

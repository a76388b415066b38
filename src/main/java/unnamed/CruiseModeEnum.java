package unnamed;

/**
 * How the camera cruises, with its cruise_mode data point value: sweeping its whole view, or
 * visiting its saved points.
 */
public enum CruiseModeEnum {
    FULL_CURISE("0"), MEMORY_CURISE("1");

    private final String dpValue;

    CruiseModeEnum(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}

package unnamed;

/**
 * What the camera reports it is doing in its cruise_status data point: sweeping its whole
 * view or visiting its saved points.
 */
public enum CruiseStatus {
    STATUS_FULL_CURISE("1"), STATUS_MEMORY_CURISE("2");

    private final String dpValue;

    CruiseStatus(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}

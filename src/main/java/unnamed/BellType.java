package unnamed;

/**
 * The chime a doorbell camera rings, with its value in the chime_settings data point.
 */
public enum BellType {
    NONE(""), MECHIANEL("0"), DIGITAL("1"), WITHOUT("2");

    private final String dpValue;

    BellType(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }

    public static BellType fromDpValue(Object value) {
        for (BellType type : values()) {
            if (type != NONE && type.dpValue.equals(String.valueOf(value))) {
                return type;
            }
        }
        return NONE;
    }
}

package unnamed;

/**
 * A direction the camera's head turns in, with the value its PTZ data point takes for it.
 */
public enum PtzDirection {
    UP("0"), RIGHT("2"), DOWN("4"), LEFT("6");

    private final String dpValue;

    PtzDirection(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }

    /** The direction a data point value (or a video view's move) names, or null for none. */
    public static PtzDirection parseDirectionFromString(String value) {
        for (PtzDirection direction : values()) {
            if (direction.dpValue.equals(value)) {
                return direction;
            }
        }
        return null;
    }
}

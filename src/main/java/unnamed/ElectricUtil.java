package unnamed;

/**
 * Battery values as the station's list shows them.
 */
public final class ElectricUtil {

    private ElectricUtil() {
    }

    /** A battery level as a percentage, held within 0 and 100. */
    public static int convert(int value) {
        return Math.max(0, Math.min(100, value));
    }
}

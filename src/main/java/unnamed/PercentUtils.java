package unnamed;

/**
 * Where a value stands in its range, in percent: from 0 (getPercent) or from 1 (getPercent1) at
 * the minimum, to 100 at the maximum.
 */
public final class PercentUtils {

    private PercentUtils() {
    }

    public static int getPercent(int value, int min, int max) {
        return scale(value, min, max, 0);
    }

    public static int getPercent1(int value, int min, int max) {
        return scale(value, min, max, 1);
    }

    private static int scale(int value, int min, int max, int lowest) {
        if (max <= min) {
            return 100;
        }
        return (int) Math.round(lowest + (value - min) * (100.0 - lowest) / (max - min));
    }
}

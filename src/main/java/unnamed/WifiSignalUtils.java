package unnamed;

/**
 * The bars (1 to 3) a Wi-Fi signal strength in percent shows as.
 */
public final class WifiSignalUtils {

    private WifiSignalUtils() {
    }

    public static int getSignalLevel(int percent) {
        if (percent < 34) {
            return 1;
        }
        return percent < 67 ? 2 : 3;
    }
}

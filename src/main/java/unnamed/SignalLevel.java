package unnamed;

/**
 * A Wi-Fi signal's bars under the name the switch screen uses (see {@link WifiSignalUtils}).
 */
public final class SignalLevel {

    private SignalLevel() {
    }

    public static int toLevel(int percent) {
        return WifiSignalUtils.getSignalLevel(percent);
    }
}

package unnamed;

/**
 * Set while the Alexa flow waits for the user to log in; the login event picks the flow up again.
 */
public final class PendingLoginFlag {

    private static volatile boolean pending;

    private PendingLoginFlag() {
    }

    public static void set() {
        pending = true;
    }

    public static boolean isPending() {
        return pending;
    }

    public static void clear() {
        pending = false;
    }
}

package unnamed;

/**
 * Builds log and error messages.
 */
public final class LogHelper {

    private LogHelper() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}

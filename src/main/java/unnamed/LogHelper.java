package unnamed;

import com.tuya.smart.android.common.utils.L;

/**
 * Builds log and error messages.
 */
public final class LogHelper {

    private LogHelper() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder createBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder startMessage(String start) {
        return new StringBuilder(start);
    }

    /** Logs a message with the result code that it ends with. */
    public static void log(String message, int code, String tag) {
        L.i(tag, message + code);
    }

    /** Logs a failed call's message with its error code. */
    public static void logCode(String message, int code, String tag) {
        L.e(tag, message + code);
    }
}

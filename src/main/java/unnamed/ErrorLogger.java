package unnamed;

import com.tuya.smart.android.common.utils.L;

/**
 * Logs a failure of a panel call that has no one left to answer.
 */
public class ErrorLogger {

    public static void log(String message) {
        L.e("TYRCTPanel", String.valueOf(message));
    }
}

package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times written into the logs.
 */
public final class DateFormatUtil {

    private DateFormatUtil() {
    }

    public static String getCurrentTime() {
        return format("yyyy-MM-dd HH:mm:ss.SSS");
    }

    static String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }
}

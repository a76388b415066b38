package unnamed;

import java.util.Locale;
import java.util.TimeZone;

/**
 * A time zone as the timer screens show it: its offset from GMT now, and its id.
 */
public final class TimezoneFormatter {

    private TimezoneFormatter() {
    }

    /** "Asia/Shanghai" gives "GMT+08:00 Asia/Shanghai". */
    public static String format(String timezoneId) {
        int offset = TimeZone.getTimeZone(timezoneId).getOffset(System.currentTimeMillis()) / 60000;
        int minutes = Math.abs(offset);
        return String.format(Locale.US, "GMT%s%02d:%02d %s", offset < 0 ? "-" : "+", minutes / 60, minutes % 60, timezoneId);
    }
}

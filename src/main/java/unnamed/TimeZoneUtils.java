package unnamed;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The phone's clock style and time zone, and the dates and times the camera screens show in it.
 */
public final class TimeZoneUtils {

    private TimeZoneUtils() {
    }

    public static boolean is24HourFormat(Context context) {
        return DateFormat.is24HourFormat(context);
    }

    public static boolean is24Hour(Context context) {
        return is24HourFormat(context);
    }

    public static boolean fromContext(Context context) {
        return is24HourFormat(context);
    }

    public static TimeZone getTimeZone(Context context) {
        return TimeZone.getDefault();
    }

    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    /**
     * Time of day of the moment, "HH:mm:ss".
     */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * An hour and minute in the phone's clock style, e.g. "9:05 PM" on a 12-hour phone.
     */
    public static String formatTime(int hour, int minute, Context context) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return DateFormat.getTimeFormat(context).format(calendar.getTime());
    }

    /**
     * Day of the moment, "yyyy-MM-dd".
     */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * The date the text gives by the pattern in the zone, or null when the text does not match.
     */
    public static Date parseDate(String text, String pattern, TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(timeZone);
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The start of the day ("yyyy-MM-dd") in milliseconds: in the device's zone when it is known,
     * else in the zone of the id. 0 when the day does not parse.
     */
    public static long parseTimeConfig(String day, String zoneId, TimeZone deviceZone) {
        Date date = parseDate(day, "yyyy-MM-dd", deviceZone != null ? deviceZone : TimeZone.getTimeZone(zoneId));
        return date == null ? 0 : date.getTime();
    }

    /**
     * A length in seconds as "mm:ss", or "HH:mm:ss" from an hour on.
     */
    public static String formatDuration(int seconds) {
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int rest = seconds % 60;
        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, rest)
                : String.format(Locale.US, "%02d:%02d", minutes, rest);
    }
}

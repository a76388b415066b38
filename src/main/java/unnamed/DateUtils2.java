package unnamed;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Times of camera messages as the message list shows them.
 */
public final class DateUtils2 {

    private DateUtils2() {
    }

    /**
     * Time of day of the message in the zone, in the phone's clock style ("HH:mm:ss" or
     * "hh:mm:ss a"), whatever the message type.
     */
    public static String formatMessageTime(long millis, TimeZone timeZone, Context context, String messageType) {
        String pattern = DateFormat.is24HourFormat(context) ? "HH:mm:ss" : "hh:mm:ss a";
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(timeZone);
        return format.format(new Date(millis));
    }
}

package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads dates written as text, in the phone's time zone.
 */
public final class DateStringUtils {

    private DateStringUtils() {
    }

    /**
     * The date the text gives in the pattern, or null when the text does not match it.
     */
    public static Date parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }
}

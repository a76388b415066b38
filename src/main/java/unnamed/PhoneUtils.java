package unnamed;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Tells a phone number (digits only, at least 5 of them) from other account input.
 */
public final class PhoneUtils {

    private static final Pattern PHONE = Pattern.compile("^\\d{5,}$");
    private static final Pattern PHONE_LIKE = Pattern.compile("^\\+?[\\d -]+$");

    private PhoneUtils() {
    }

    public static boolean isPhoneNumber(String text) {
        return !TextUtils.isEmpty(text) && PHONE.matcher(text).matches();
    }

    /**
     * Whether the text reads as a phone number, with a leading + or spaces and dashes in it.
     */
    public static boolean looksLikePhoneNumber(String text) {
        return !TextUtils.isEmpty(text) && PHONE_LIKE.matcher(text).matches();
    }
}

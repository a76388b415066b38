package unnamed;

import android.content.Context;

/**
 * The countries whose accounts may register with a phone number as well as an email.
 */
public final class PhoneRegisterConfig {

    private PhoneRegisterConfig() {
    }

    /**
     * Their phone codes, comma separated.
     */
    public static String getPhoneCountryCodes(Context context) {
        return context.getString(R.string.login_phone_register_country_codes);
    }
}

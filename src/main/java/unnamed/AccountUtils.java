package unnamed;

import com.tuya.smart.android.common.utils.ValidatorUtil;

/**
 * Tells the kinds of account apart.
 */
public final class AccountUtils {

    private AccountUtils() {
    }

    public static boolean isEmail(String account) {
        return ValidatorUtil.isEmail(account);
    }
}

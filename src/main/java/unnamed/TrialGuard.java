package unnamed;

import android.content.Context;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

/**
 * What a trial account (user type 2) may not do: share devices or send feedback.
 */
public final class TrialGuard {
    private TrialGuard() {
    }

    public static boolean isRestricted() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        return user != null && user.userType == 2;
    }

    public static void showRestrictedTip(Context context) {
        ToastUtils.showToast(context, R.string.app_experience);
    }
}

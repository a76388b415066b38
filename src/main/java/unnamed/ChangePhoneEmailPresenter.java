package unnamed;

import android.app.Activity;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.view.IChangePhoneEmailNumberView;

/**
 * The page of the user's phone or email: the logged-in user, and on to changing it.
 */
public class ChangePhoneEmailPresenter {

    private final IChangePhoneEmailNumberView view;

    public ChangePhoneEmailPresenter(Activity activity, IChangePhoneEmailNumberView view) {
        this.view = view;
    }

    public User getUser() {
        return TuyaHomeSdk.getUserInstance().getUser();
    }

    /** A logged-in user goes on to confirm the password before the change. */
    public void onChangeClick(boolean changePhone) {
        if (getUser() != null) {
            view.resetCountdown();
        }
    }
}

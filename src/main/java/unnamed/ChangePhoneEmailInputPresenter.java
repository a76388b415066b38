package unnamed;

import android.app.Activity;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.bean.CountryData;
import com.tuya.smart.login.base.utils.CountryUtils;
import com.tuya.smart.login.base.view.IChangeOhoneEmailInputView;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * The password check before the user's phone or email changes, through the cloud; the user's
 * country is the one of its phone code.
 */
public class ChangePhoneEmailInputPresenter {

    private final IChangeOhoneEmailInputView view;

    public ChangePhoneEmailInputPresenter(Activity activity, IChangeOhoneEmailInputView view) {
        this.view = view;
        User user = getUser();
        if (user != null) {
            for (CountryData country : CountryUtils.getCountries(activity)) {
                if (country.getCountryCode().equals(user.getPhoneCode())) {
                    view.setCountryInfo(country.getCountryName(), country.getCountryCode());
                    break;
                }
            }
        }
    }

    public User getUser() {
        return TuyaHomeSdk.getUserInstance().getUser();
    }

    public void checkPassword(String password) {
        TuyaHomeSdk.getUserInstance().checkPassword(password, new IResultCallback() {
            @Override
            public void onSuccess() {
                view.onPasswordVerified();
            }

            @Override
            public void onError(String code, String error) {
                view.onCheckFailed(code, error);
            }
        });
    }
}

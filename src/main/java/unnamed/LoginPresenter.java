package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.android.common.utils.ValidatorUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.activity.VerificationCodeInputActivity;
import com.tuya.smart.login.base.utils.CountryUtils;
import com.tuya.smart.login.base.view.ILoginView;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.HashMap;

/**
 * The login screen's logic: logs an account in with its password through the cloud SDK and hands
 * a failure to the screen as error type {@link #LOGIN_ERROR}; the country list, the second factor's
 * code and the agreement pages.
 */
public class LoginPresenter {

    public static final int LOGIN_ERROR = 16;

    private Context context;
    private ILoginView view;
    private final AgreementBusiness agreementBusiness = new AgreementBusiness();

    public LoginPresenter(Context context, ILoginView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * @param type 0 for a phone number, 1 for an email; the SDK tells them apart itself
     */
    public void login(String username, String password, int type) {
        view.showLoading();
        TuyaHomeSdk.getUserInstance().login(username, password, new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                LoginResultHandler.handle(context);
            }

            @Override
            public void onError(String code, String error) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                view.showLoginError(LOGIN_ERROR, new Result(code, error));
            }
        });
    }

    /**
     * A second factor: the cloud sends a code to the account, which the code screen (mode 2)
     * takes to log the account in.
     */
    public void sendMfaCode(final String countryCode, final String username, String password, String code) {
        TuyaHomeSdk.getUserInstance().sendVerifyCode(username, false, new IResultCallback() {
            @Override
            public void onSuccess() {
                if (view == null) {
                    return;
                }
                HashMap<String, Object> params = new HashMap<>();
                params.put("countryCode", countryCode);
                params.put("isPhoneType", !ValidatorUtil.isEmail(username));
                params.put("username", username);
                params.put("title", context.getString(R.string.ty_input_validate_code));
                params.put("mode", 2);
                Intent intent = new Intent(context, VerificationCodeInputActivity.class).putExtra("obj", params);
                ActivityNavigator.navigate((Activity) context, intent, 0, false);
            }

            @Override
            public void onError(String code, String error) {
                if (view != null) {
                    view.showErrorMessage(error);
                }
            }
        });
    }

    /**
     * The list of countries; the one picked becomes the login's country.
     */
    public void showCountryList() {
        CountryUtils.showCountryList(context, country -> {
            if (view != null) {
                view.showAccountInfo(country.getCountryName(), country.getCountryCode(), "", true);
            }
        });
    }

    /**
     * The account input screens (password reset, SMS login) end with the user logged in.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && TuyaHomeSdk.getUserInstance().isLogin()) {
            LoginResultHandler.handle(context);
        }
    }

    public void openUserAgreement(String countryCode) {
        agreementBusiness.openAgreementPage(context, countryCode, AgreementBusiness.TYPE_SERVICE, this::showError);
    }

    public void openPrivacyPolicy(String countryCode) {
        agreementBusiness.openAgreementPage(context, countryCode, AgreementBusiness.TYPE_PRIVACY, this::showError);
    }

    private void showError(String message) {
        if (view != null) {
            view.showErrorMessage(message);
        }
    }

    public void onDestroy() {
        agreementBusiness.cancelAll();
        view = null;
    }
}

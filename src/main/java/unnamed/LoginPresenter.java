package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.view.ILoginView;

/**
 * The login screen's logic: logs an account in with its password through the cloud SDK and hands
 * a failure to the screen as error type {@link #LOGIN_ERROR}.
 */
public class LoginPresenter {

    public static final int LOGIN_ERROR = 16;

    private Context context;
    private ILoginView view;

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
     * A second factor: the code entry screen is not in the app, and the SDK never asks for one.
     */
    public void sendMfaCode(String countryCode, String username, String password, String code) {
        L.i("LoginPresenter", "second factor asked for " + username);
    }

    /**
     * The country list screen is not in the app.
     */
    public void showCountryList() {
        L.i("LoginPresenter", "no country list");
    }

    /**
     * The account input screens (password reset, SMS login) end with the user logged in.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && TuyaHomeSdk.getUserInstance().isLogin()) {
            LoginResultHandler.handle(context);
        }
    }

    /**
     * The agreement and privacy pages have no address in the app's configuration.
     */
    public void openUserAgreement(String countryCode) {
        L.i("LoginPresenter", "no user agreement page");
    }

    public void openPrivacyPolicy(String countryCode) {
        L.i("LoginPresenter", "no privacy policy page");
    }

    public void onDestroy() {
        view = null;
    }
}

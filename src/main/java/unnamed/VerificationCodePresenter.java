package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.view.IVertificationInputView;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * The verification code screen's logic, through the cloud SDK: a code sent again (mode 1 and 5
 * register a new account, the others are for an account that exists), a code checked before the
 * password step, or a code that logs the account in (mode 2).
 */
public class VerificationCodePresenter {

    public static final int CODE_SENT = 12;
    public static final int CODE_ERROR = 13;
    public static final int LOGIN_SUCCESS = 15;
    public static final int LOGIN_ERROR = 16;
    public static final int CODE_WRONG = 17;
    public static final int CODE_CHECKED = 18;

    private final Activity activity;
    private IVertificationInputView view;

    public VerificationCodePresenter(Activity activity, IVertificationInputView view) {
        this.activity = activity;
        this.view = view;
    }

    public void sendPhoneCode(String countryCode, String phone, int mode) {
        sendCode(phone, mode);
    }

    public void sendEmailCode(String countryCode, String email, int mode) {
        sendCode(email, mode);
    }

    private void sendCode(String account, int mode) {
        TuyaHomeSdk.getUserInstance().sendVerifyCode(account, mode == 1 || mode == 5, new IResultCallback() {
            @Override
            public void onSuccess() {
                show(CODE_SENT, null);
            }

            @Override
            public void onError(String code, String error) {
                show(CODE_ERROR, new Result(code, error));
            }
        });
    }

    public void checkPhoneCode(String countryCode, String phone, String regionCode, String code, int mode) {
        checkCode(phone, code);
    }

    public void checkEmailCode(String countryCode, String email, String regionCode, String code, int mode) {
        checkCode(email, code);
    }

    private void checkCode(String account, String code) {
        TuyaHomeSdk.getUserInstance().checkCode(account, code, new IResultCallback() {
            @Override
            public void onSuccess() {
                show(CODE_CHECKED, null);
            }

            @Override
            public void onError(String errorCode, String error) {
                show(CODE_WRONG, new Result(errorCode, error));
            }
        });
    }

    public void verifyEmailCode() {
        loginWithCode(view.getAccount(), view.getCode());
    }

    public void verifyPhoneCode(String countryCode, String phone, String code) {
        loginWithCode(phone, code);
    }

    private void loginWithCode(String account, String code) {
        TuyaHomeSdk.getUserInstance().loginWithCode(account, code, new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                show(LOGIN_SUCCESS, null);
                LoginResultHandler.handle(activity);
            }

            @Override
            public void onError(String errorCode, String error) {
                show(LOGIN_ERROR, new Result(errorCode, error));
            }
        });
    }

    /**
     * Opens the help page configured under the name, when the app has one.
     */
    public void openHelpUrl(String name) {
        String url = ConfigManager.getString(name, "");
        if (!TextUtils.isEmpty(url)) {
            ActivityRouter.openUrl(activity, url);
        }
    }

    private void show(int type, Result result) {
        if (view != null && !activity.isFinishing()) {
            view.showResult(type, result);
        }
    }
}

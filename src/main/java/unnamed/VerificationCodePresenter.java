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
 * password step, or a code that logs the account in (mode 2). The bind screen's codes bind a new
 * phone or email to the logged-in user, change its account, or check a login.
 */
public class VerificationCodePresenter {

    public static final int CODE_SENT = 12;
    public static final int CODE_ERROR = 13;
    public static final int LOGIN_SUCCESS = 15;
    public static final int LOGIN_ERROR = 16;
    public static final int CODE_WRONG = 17;
    public static final int CODE_CHECKED = 18;
    public static final int BIND_PHONE_ERROR = 19;
    public static final int BIND_PHONE_SUCCESS = 20;
    public static final int LOGIN_CHECK_ERROR = 21;
    public static final int LOGIN_CHECK_SUCCESS = 22;
    public static final int CHANGE_ACCOUNT_ERROR = 24;
    public static final int CHANGE_ACCOUNT_SUCCESS = 25;
    public static final int BIND_EMAIL_ERROR = 26;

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

    /** A login check's code sent again to the account. */
    public void resendLoginCheckCode(String countryCode, String account, String password, String extra) {
        sendBindCode(account, false);
    }

    /** A code to the account the user changes to, which no one may have registered. */
    public void sendChangeUserCode(String countryCode, String account, int mode) {
        sendBindCode(account, true);
    }

    public void sendPhoneBindCode(String countryCode, String phone) {
        sendBindCode(phone, true);
    }

    public void sendEmailBindCode(String email, String countryCode) {
        sendBindCode(email, true);
    }

    /** A code sent again starts the screen's countdown again. */
    private void sendBindCode(String account, boolean unregistered) {
        TuyaHomeSdk.getUserInstance().sendVerifyCode(account, unregistered, new IResultCallback() {
            @Override
            public void onSuccess() {
                if (view != null) {
                    view.clearCode();
                }
            }

            @Override
            public void onError(String code, String error) {
                show(BIND_PHONE_ERROR, new Result(code, error));
            }
        });
    }

    public void checkPhoneLoginCode(String countryCode, String phone, String password, String code) {
        checkLoginCode(phone, code);
    }

    public void checkEmailLoginCode(String countryCode, String email, String password, String code) {
        checkLoginCode(email, code);
    }

    private void checkLoginCode(String account, String code) {
        TuyaHomeSdk.getUserInstance().loginWithCode(account, code, new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                show(LOGIN_CHECK_SUCCESS, null);
            }

            @Override
            public void onError(String errorCode, String error) {
                show(LOGIN_CHECK_ERROR, new Result(errorCode, error));
            }
        });
    }

    public void bindPhone(String countryCode, String phone, String code) {
        bind(phone, code, BIND_PHONE_SUCCESS, BIND_PHONE_ERROR);
    }

    public void bindEmail(String countryCode, String email, String sid, String code) {
        bind(email, code, LOGIN_CHECK_SUCCESS, BIND_EMAIL_ERROR);
    }

    public void bindNewAccount(String account, String code, String countryCode, String sid) {
        bind(account, code, CHANGE_ACCOUNT_SUCCESS, CHANGE_ACCOUNT_ERROR);
    }

    private void bind(String account, String code, final int success, final int failure) {
        TuyaHomeSdk.getUserInstance().bindContact(account, code, new IResultCallback() {
            @Override
            public void onSuccess() {
                show(success, null);
            }

            @Override
            public void onError(String errorCode, String error) {
                show(failure, new Result(errorCode, error));
            }
        });
    }

    public void openNotReceiveHelp(String name) {
        openHelpUrl(name);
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

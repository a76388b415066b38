// Stands in for the device cloud SDK's user manager: the user handed to loginSuccess is the
// current one until removeUser. Accounts registered with their password can log in with it.
// Verification codes are drawn at random and kept per account as its phone or mailbox would show
// them; an account registered with a code is logged in at once.
package com.tuya.smart.home.sdk;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.sdk.api.IResultCallback;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TuyaUserInstance {

    private User user;

    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, User> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, Boolean> secondFactor = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    /**
     * Sends a six-digit code to the account (a phone number or an email). A code to register
     * (forRegister) goes only to an account not registered yet, any other only to a registered one.
     */
    public void sendVerifyCode(String account, boolean forRegister, IResultCallback callback) {
        if (forRegister && accounts.containsKey(account)) {
            callback.onError("IS_EXISTS", "account already registered");
            return;
        }
        if (!forRegister && !accounts.containsKey(account)) {
            callback.onError("USER_NOT_EXISTS", "no such account");
            return;
        }
        codes.put(account, String.format("%06d", random.nextInt(1000000)));
        callback.onSuccess();
    }

    /** The last code sent to the account, as its phone or mailbox shows it; null when none was. */
    public String getSentCode(String account) {
        return codes.get(account);
    }

    public void checkCode(String account, String code, IResultCallback callback) {
        if (code == null || !code.equals(codes.get(account))) {
            callback.onError("CODE_WRONG", "wrong verification code");
        } else {
            callback.onSuccess();
        }
    }

    /** Registers the account with the code it was sent, then logs it in. */
    public void registerWithCode(String account, String password, String code, final ILoginCallback callback) {
        if (code == null || !code.equals(codes.get(account))) {
            callback.onError("CODE_WRONG", "wrong verification code");
            return;
        }
        codes.remove(account);
        register(account, password, new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                loginSuccess(user);
                callback.onSuccess(user);
            }

            @Override
            public void onError(String errorCode, String error) {
                callback.onError(errorCode, error);
            }
        });
    }

    /**
     * Logs a new trial account of the country in: a user of type 2 (trial) with the country's
     * phone code.
     */
    public void loginTrial(String countryCode, ILoginCallback callback) {
        if (countryCode == null || countryCode.isEmpty()) {
            callback.onError("COUNTRY_CODE_EMPTY", "no country for the trial");
            return;
        }
        User trial = new User();
        trial.userType = 2;
        trial.phoneCode = countryCode;
        trial.setUsername("trial-" + countryCode + "-" + random.nextInt(1000000));
        loginSuccess(trial);
        callback.onSuccess(trial);
    }

    /** Logs a registered account in with the code it was sent. */
    public void loginWithCode(String account, String code, ILoginCallback callback) {
        User registered = accounts.get(account);
        if (registered == null || code == null || !code.equals(codes.get(account))) {
            callback.onError("CODE_WRONG", "wrong verification code");
            return;
        }
        codes.remove(account);
        loginSuccess(registered);
        callback.onSuccess(registered);
    }

    /**
     * Registers an account (a phone number or an email) with its password; the user it makes has
     * the account as user name.
     */
    public void register(String account, String password, ILoginCallback callback) {
        if (accounts.containsKey(account)) {
            callback.onError("USER_NAME_IS_EXIST", "account already registered");
            return;
        }
        User registered = new User();
        registered.setUsername(account);
        passwords.put(account, password);
        accounts.put(account, registered);
        callback.onSuccess(registered);
    }

    /** Whether the account's password login also asks for a code sent to it (a second factor). */
    public void setSecondFactor(String account, boolean required) {
        secondFactor.put(account, required);
    }

    /**
     * Logs a registered account in with its password: its user becomes the current one. An
     * account with a second factor is asked for a code first.
     */
    public void login(String account, String password, ILoginCallback callback) {
        User registered = accounts.get(account);
        if (registered == null || !passwords.get(account).equals(password)) {
            callback.onError("USER_PASSWD_WRONG", "incorrect account or password");
            return;
        }
        if (secondFactor.getOrDefault(account, false)) {
            callback.onError("MFA_NEED_SEND_CODE", "a code sent to the account is needed");
            return;
        }
        loginSuccess(registered);
        callback.onSuccess(registered);
    }

    public void loginSuccess(User user) {
        this.user = user;
        StorageHelper.setStringValue("json_user", JSON.toJSONString(user));
    }

    /** Whether the password is the logged-in user's. */
    public void checkPassword(String password, IResultCallback callback) {
        if (user == null) {
            callback.onError("USER_SESSION_LOSS", "not logged in");
        } else if (password == null || !password.equals(passwords.get(user.getUsername()))) {
            callback.onError("USER_PASSWD_WRONG", "incorrect password");
        } else {
            callback.onSuccess();
        }
    }

    /**
     * Binds a phone number or an email to the logged-in user with the code it was sent: it becomes
     * the user's phone or email and logs in with the user's password.
     */
    public void bindContact(String account, String code, IResultCallback callback) {
        if (user == null) {
            callback.onError("USER_SESSION_LOSS", "not logged in");
            return;
        }
        if (code == null || !code.equals(codes.get(account))) {
            callback.onError("CODE_WRONG", "wrong verification code");
            return;
        }
        codes.remove(account);
        if (account.contains("@")) {
            user.email = account;
        } else {
            user.mobile = account;
        }
        accounts.put(account, user);
        String password = passwords.get(user.getUsername());
        if (password != null) {
            passwords.put(account, password);
        }
        callback.onSuccess();
    }

    public User getUser() {
        return user;
    }

    /** Keeps the time zone of the current user; the callback may be null. */
    public void updateTimeZone(String timezoneId, IResultCallback callback) {
        if (user == null) {
            if (callback != null) {
                callback.onError("USER_SESSION_LOSS", "not logged in");
            }
            return;
        }
        user.timezoneId = timezoneId;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public boolean isLogin() {
        return user != null;
    }

    /** Keeps {@code user} as the current one. */
    public boolean saveUser(User user) {
        this.user = user;
        return user != null;
    }

    /**
     * Ends the current user's session: no user is current after it.
     */
    public void logout(com.tuya.smart.android.user.api.ILogoutCallback callback) {
        if (user == null) {
            callback.onError("USER_SESSION_LOSS", "not logged in");
            return;
        }
        user = null;
        callback.onSuccess();
    }

    public boolean removeUser() {
        user = null;
        return true;
    }

    /**
     * Whether the account data must be upgraded first; the stand-in keeps no older account format.
     */
    public boolean checkVersionUpgrade() {
        return false;
    }

    public void upgradeVersion(IResultCallback callback) {
        if (user == null) {
            callback.onError("USER_SESSION_LOSS", "not logged in");
        } else {
            callback.onSuccess();
        }
    }

    /** The user's common configuration, as the cloud answers its API (API_COMMON_CONFIG). */
    public void getCommonServices(final com.tuya.smart.android.user.api.ICommonConfigCallback callback) {
        com.tuya.smart.android.base.ApiParams params = new com.tuya.smart.android.base.ApiParams(API_COMMON_CONFIG, "1.0");
        params.setSessionRequire(true);
        new com.tuya.smart.android.network.Business().asyncRequest(params, com.tuya.smart.android.user.bean.CommonConfigBean.class,
                new com.tuya.smart.android.network.Business.ResultListener<com.tuya.smart.android.user.bean.CommonConfigBean>() {
                    @Override
                    public void onFailure(com.tuya.smart.android.network.http.BusinessResponse response, com.tuya.smart.android.user.bean.CommonConfigBean result, String apiName) {
                        callback.onError(response.getErrorCode(), response.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(com.tuya.smart.android.network.http.BusinessResponse response, com.tuya.smart.android.user.bean.CommonConfigBean result, String apiName) {
                        callback.onSuccess(result);
                    }
                });
    }

    public static final String API_COMMON_CONFIG = "user.common.config";
}

// Stands in for the device cloud SDK's user manager: the user handed to loginSuccess is the
// current one until removeUser. Accounts registered with their password can log in with it.
package com.tuya.smart.home.sdk;

import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TuyaUserInstance {

    private User user;

    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, User> accounts = new ConcurrentHashMap<>();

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

    /**
     * Logs a registered account in with its password: its user becomes the current one.
     */
    public void login(String account, String password, ILoginCallback callback) {
        User registered = accounts.get(account);
        if (registered == null || !passwords.get(account).equals(password)) {
            callback.onError("USER_PASSWD_WRONG", "incorrect account or password");
            return;
        }
        loginSuccess(registered);
        callback.onSuccess(registered);
    }

    public void loginSuccess(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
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

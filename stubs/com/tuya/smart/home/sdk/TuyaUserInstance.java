// Stands in for the device cloud SDK's user manager: the user handed to loginSuccess is the
// current one until removeUser.
package com.tuya.smart.home.sdk;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.sdk.api.IResultCallback;

public class TuyaUserInstance {

    private User user;

    public void loginSuccess(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }

    public boolean isLogin() {
        return user != null;
    }

    public void removeUser() {
        user = null;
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
}

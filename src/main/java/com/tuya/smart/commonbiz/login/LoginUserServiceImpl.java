package com.tuya.smart.commonbiz.login;

import android.content.Context;

import com.tuya.smart.api.loginapi.LoginUserService;
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService;

import unnamed.AppContextHolder;
import unnamed.TrialGuard;

/**
 * For other modules: whether the current user is a trial (temporary) account, as its callers read
 * isLoggedIn (the RN user manager's "temporaryUser", the Alexa link's log-in-again check), and the
 * login screen that a logout opens (a custom login module when one is registered).
 */
public class LoginUserServiceImpl extends LoginUserService {

    @Override
    public boolean isLoggedIn() {
        return TrialGuard.isRestricted();
    }

    @Override
    public void startLogin(Context context) {
        AbsLoginEventService loginEventService = AppContextHolder.findServiceByName(AbsLoginEventService.class.getName());
        if (loginEventService != null) {
            loginEventService.notifyLoginWithData(context, null);
        }
    }
}

package com.tuya.smart.login.base;

import android.content.Context;

import com.tuya.smart.api.loginapi.LoginUserService;

import unnamed.ActivityRouter;
import unnamed.CameraPlaybackRequest;
import unnamed.TrialGuard;

/**
 * The login state that other modules ask for. Its callers read isLoggedIn as "a temporary (trial)
 * user is in", who has to log in with an account; startLogin opens the default login screen.
 */
public class LoginUserServiceImpl extends LoginUserService {

    @Override
    public boolean isLoggedIn() {
        return TrialGuard.isRestricted();
    }

    @Override
    public void startLogin(Context context) {
        ActivityRouter.navigate(new CameraPlaybackRequest(context, "login_registerstyle1"));
    }
}

/*
 * Abstract service that reports whether a user is logged in and starts login from a Context.
 */
package com.tuya.smart.api.loginapi;

import android.content.Context;

import unnamed.BaseService;

public abstract class LoginUserService extends BaseService {

    /**
     * 判断是否登录
     *
     * @return
     */
    public abstract boolean isLoggedIn();

    public abstract void startLogin(Context context);
}

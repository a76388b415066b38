/*
 * Abstract service that starts a login flow from a given Context.
 */
package com.tuya.smart.api.loginapi;

import android.content.Context;

import unnamed.BaseService;

public abstract class LoginService extends BaseService {
    public abstract void login(Context context);
}

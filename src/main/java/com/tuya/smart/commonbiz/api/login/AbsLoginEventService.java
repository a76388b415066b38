/*
 * Service contract for broadcasting login lifecycle events: start, incoming data, finish, a
 * success or failure result, and logout. The nested LoginEventCallback carries the success or
 * failure outcome.
 */
package com.tuya.smart.commonbiz.api.login;

import android.content.Context;
import android.os.Bundle;

import unnamed.BaseService;

public abstract class AbsLoginEventService extends BaseService {


    public interface LoginEventCallback {
        void onLoginSuccess();

        void onLoginFailure();
    }

    public abstract void notifyLoginStart();

    public abstract void notifyLoginWithData(Context activity, Bundle data);

    public abstract void notifyLoginFinish(Context activity);

    public abstract void notifyLoginResult(Context activity, boolean isSuccess);

    public abstract void notifyLogout(Context activity);
}

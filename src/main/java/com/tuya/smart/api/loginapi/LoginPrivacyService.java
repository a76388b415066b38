/*
 * Abstract service that shows privacy content from a given Activity.
 */
package com.tuya.smart.api.loginapi;

import android.app.Activity;

import unnamed.BaseService;

public abstract class LoginPrivacyService extends BaseService {
    public abstract void showPrivacy(Activity activity);
}

/*
 * Implements LoginPrivacyService by building a LoginPrivacyHelper for the given activity and
 * showing it.
 */
package com.tuya.smart.login_privacy.service;

import android.app.Activity;

import com.tuya.smart.api.loginapi.LoginPrivacyService;

import unnamed.LoginPrivacyHelper;

public class LoginPrivacyServiceImpl extends LoginPrivacyService {
    private LoginPrivacyHelper privacyHelper;

    @Override
    public void showPrivacy(Activity activity) {
        // Each call replaces the stored helper with a new one.
        privacyHelper = new LoginPrivacyHelper(activity);
        privacyHelper.show();
    }
}

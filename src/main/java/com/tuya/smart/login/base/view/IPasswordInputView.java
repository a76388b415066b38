/*
 * Contract for a password form. It turns submit on or off, shows a typed Result, and exposes the
 * password, its confirmation, an int country code, account, region, input type and token.
 */
package com.tuya.smart.login.base.view;

import com.tuya.smart.android.mvp.bean.Result;

public interface IPasswordInputView {
    void setSubmitEnabled(boolean enabled);

    void showResult(int type, Result message);

    String getPassword();

    String getConfirmPassword();

    int getCountryCode();

    String getAccount();

    String getRegion();

    int getInputType();

    String getToken();
}

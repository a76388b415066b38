/*
 * Contract for a login screen. It shows region, account and country, shows or hides loading, shows
 * a plain error message or a typed Result, and opens the register or forgotten-password pages.
 */
package com.tuya.smart.login.base.view;

import com.tuya.smart.android.mvp.bean.Result;

public interface ILoginView {
    void showAccountInfo(String region, String account, String countryName, boolean isOpenCountry);

    void showLoading();

    void hideLoading();

    void showErrorMessage(String message);

    void showLoginError(int type, Result result);

    void showRegisterPage();

    void showForgotPassword();
}

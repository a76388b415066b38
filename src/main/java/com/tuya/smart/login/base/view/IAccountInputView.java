/*
 * Contract for an account-entry screen. It shows region, account and country, reports typed
 * results, clears or reads the input, and turns submit on or off.
 */
package com.tuya.smart.login.base.view;

import com.tuya.smart.android.mvp.bean.Result;

public interface IAccountInputView {
    void showAccount(String region, String account, String countryName, boolean isOpenCountry);

    void showResult(int type, Result result);

    void clearAccount();

    String getAccount();

    String getCountryCode();

    void setSubmitEnabled(boolean enabled);
}

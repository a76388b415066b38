/*
 * Contract for a registration screen. It shows account details, a message, a typed Result, a
 * Region.Server and the registration state, and reports whether the agreement is checked.
 */
package com.tuya.smart.login.base.view;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.user.bean.Region;

public interface IRegisterView {

    void showAccountInfo(String region, String account, String countryName, boolean isOpenCountry);

    boolean isAgreementChecked();

    void showMessage(String message);

    void showResult(int type, Result result);

    void showRegion(Region.Server server);

    void showRegisterState(boolean isPhone, String region, String account, int type);
}

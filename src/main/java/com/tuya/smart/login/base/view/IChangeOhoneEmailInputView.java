package com.tuya.smart.login.base.view;

public interface IChangeOhoneEmailInputView {
    void onPasswordVerified();

    void onCheckFailed(String code, String errorMsg);

    void setCountryInfo(String countryName, String countryCode);
}

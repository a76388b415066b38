package com.tuya.smart.login.base.view;

import com.tuya.smart.android.mvp.bean.Result;

public interface IVertificationInputView {
    void showResult(int type, Result result);

    boolean isCodeValid();

    String getAccount();

    String getCode();

    String getCountryCode();

    int getCodeType();

    void showCountdown();

    void showCountdown(int countdown);

    void onSubmit();

    void sendCode();
}

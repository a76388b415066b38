package com.tuya.smart.login.base.view;

import com.tuya.smart.android.mvp.bean.Result;

public interface IVertificationInputView {
    void showResult(int type, Result result);

    boolean isCodeValid();

    String getAccount();

    String getCode();

    String getCountryCode();

    int getCodeType();

    /**
     * Starts the resend countdown; the code screens name it clearCode or showCountdown and each
     * implements one of the two.
     */
    default void clearCode() {
        showCountdown();
    }

    default void showCountdown() {
        clearCode();
    }

    void showCountdown(int countdown);

    void onSubmit();

    void sendCode();
}

package com.tuya.smart.pushcenter.view;

/**
 * The alarm screen as its presenter drives it.
 */
public interface IPushAlarmView {
    void showLoadingDialog();

    void dismissLoadingDialog();

    void finishActivity();

    void showErrorDialog(String error);
}

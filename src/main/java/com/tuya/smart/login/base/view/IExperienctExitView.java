package com.tuya.smart.login.base.view;

/**
 * The screen that leaves trial mode, as its presenter drives it.
 */
public interface IExperienctExitView {

    void showLoading();

    void hideLoading();
}

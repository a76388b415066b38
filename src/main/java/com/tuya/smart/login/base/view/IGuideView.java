/*
 * Contract for a guide screen. It moves to login or register, shows or hides loading, finishes
 * itself, and shows agreement or guide title and text pairs.
 */
package com.tuya.smart.login.base.view;

public interface IGuideView {

    void navigateToLogin();

    void navigateToRegister();

    void showLoading();

    void hideLoading();

    void finishGuide();

    void showAgreement(String agreementTitle, String agreementContent);

    void showGuideText(String guideTitle, String guideText);
}

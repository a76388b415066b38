/*
 * Shows an authorization name or error, shows a QR code, and signals success.
 */
package com.tuya.smart.login.base.view;

public interface IQRCodeAuthView {
    void showAuthResult(String name);

    void showAuthError(String msg);

    void showQrCode(String emailNumber);

    void onAuthSuccess();
}

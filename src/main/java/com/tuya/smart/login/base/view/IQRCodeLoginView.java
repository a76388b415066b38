/*
 * Single-method contract that displays a QR code given as a Bitmap.
 */
package com.tuya.smart.login.base.view;

import android.graphics.Bitmap;

public interface IQRCodeLoginView {

    void showQrCodeImage(Bitmap bitmap);
}

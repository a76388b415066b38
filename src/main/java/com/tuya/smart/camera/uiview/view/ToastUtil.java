package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of the camera screens.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}

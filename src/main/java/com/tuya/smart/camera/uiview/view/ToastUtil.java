package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.view.Gravity;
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

    /** A toast of a message beside a tip icon (success, error or alert). */
    public static void showTipToast(Context context, int resId, int iconRes) {
        showTipToast(context, resId, iconRes, 0, Gravity.CENTER, 0, 0);
    }

    public static void showTipToast(Context context, int resId, int iconRes, int duration, int gravity, int xOffset, int yOffset) {
        android.widget.TextView text = new android.widget.TextView(context);
        text.setText(resId);
        text.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        Toast toast = new Toast(context);
        toast.setView(text);
        toast.setDuration(duration == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }
}

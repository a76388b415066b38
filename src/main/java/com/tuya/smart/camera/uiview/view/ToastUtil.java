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
        showTipToast(context, resId, iconRes, Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);
    }

    /** A toast with an icon of how it went (success, error or alert), at the given place. */
    public static void showTipToast(Context context, int textId, int iconId, int duration, int gravity, int xOffset, int yOffset) {
        android.widget.TextView text = new android.widget.TextView(context);
        text.setText(textId);
        text.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
        Toast toast = new Toast(context);
        toast.setView(text);
        toast.setDuration(duration);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }
}

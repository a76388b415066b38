package com.tuya.smart.camera.uiview.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Reads a value of the screen's theme, such as the icon a camera theme gives a button.
 */
public final class ThemeUtils {

    private ThemeUtils() {
    }

    public static TypedValue getTypedValueByAttribute(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value;
    }
}

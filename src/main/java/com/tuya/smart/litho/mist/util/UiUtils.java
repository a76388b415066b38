package com.tuya.smart.litho.mist.util;

import android.content.Context;

/**
 * Screen sizes in pixels, the base of lengths given in % of the screen.
 */
public class UiUtils {

    public static int getScreenWidthPX(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightPX(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}

package com.tuya.smart.camera.uiview.utils;

import android.content.res.Resources;

/**
 * Converts dp to pixels at the screen's density.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}

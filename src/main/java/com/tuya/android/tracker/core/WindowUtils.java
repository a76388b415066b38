package com.tuya.android.tracker.core;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * The screen size that tracked view positions are measured against, read once at start-up.
 */
final class WindowUtils {
    private static int screenWidth;
    private static int screenHeight;

    private WindowUtils() {
    }

    static void init() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }
}

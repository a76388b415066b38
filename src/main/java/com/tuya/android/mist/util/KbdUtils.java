/*
 * Static helpers for layout and input. They convert dp values and dimension strings to pixels,
 * turn strings into hash keys, and filter out taps that come too soon after the last accepted one.
 */
package com.tuya.android.mist.util;

import android.content.Context;
import android.util.TypedValue;

public class KbdUtils {
    private static float SCREEN_DENSITY = -1;

    /**
     * The key is the decimal string of String.hashCode, so different contents can share a key, and
     * content must be non-null.
     */
    public static String calculateKey(String content) {
        return String.valueOf(content.hashCode());
    }

    public static int dp2Px(Context context, float dpValue) {
        // Density is read once from the first context and then cached for all later calls; a
        // reported density of 0 falls back to 1.5. For example, 10dp at density 2.0 gives 20 + 0.5
        // = 20.5, which truncates to 20.
        if (0 >= SCREEN_DENSITY) {
            float density = context.getResources()
                    .getDisplayMetrics().density;
            SCREEN_DENSITY = density == 0 ? 1.5f : density;
        }
        return (int) (dpValue * SCREEN_DENSITY + 0.5f);
    }

    private static long lastClickTime;
    private static final int FAST_CLICK_DELAY_TIME = 500;  // 快速点击间隔

    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // The timestamp advances only when a click is accepted. So a burst of taps 200 ms apart is
        // measured against the first accepted tap, not the previous one.
        if (time - lastClickTime < FAST_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    static class UnitEntry {
        String name;
        int len;
        int unit;

        UnitEntry(String name, int len, int unit) {
            this.name = name;
            this.len = len;
            this.unit = unit;
        }
    }

    private static UnitEntry[] UnitNames = {
            new UnitEntry("px", 2, TypedValue.COMPLEX_UNIT_PX),
            new UnitEntry("dip", 3, TypedValue.COMPLEX_UNIT_DIP),
            new UnitEntry("dp", 2, TypedValue.COMPLEX_UNIT_DIP),
            new UnitEntry("sp", 2, TypedValue.COMPLEX_UNIT_SP),
            new UnitEntry("pt", 2, TypedValue.COMPLEX_UNIT_PT),
            new UnitEntry("in", 2, TypedValue.COMPLEX_UNIT_IN),
            new UnitEntry("mm", 2, TypedValue.COMPLEX_UNIT_MM),
    };


    /**
     * The string is trimmed and then matched against the unit suffixes; for example, "12dp" parses
     * 12 and scales it as DIP. Strings that are null or unparsable, or that have no recognised
     * suffix such as "12", return 0.
     */
    public static float parseDimension(Context context, String dimen) {
        if (dimen == null) {
            return 0;
        }
        dimen = dimen.trim();
        for (UnitEntry entry : UnitNames) {
            if (dimen.endsWith(entry.name)) {
                float value;
                try {
                    // Float.parseFloat ignores surrounding whitespace, so "16 dp" still parses as
                    // 16.
                    value = Float.parseFloat(dimen.substring(0, dimen.length() - entry.len));
                } catch (NumberFormatException e) {
                    return 0;
                }
                return TypedValue.applyDimension(entry.unit, value,
                        context.getResources().getDisplayMetrics());
            }
        }
        return 0;
    }
}

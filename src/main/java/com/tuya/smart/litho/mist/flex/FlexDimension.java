/*
 * Holds one flex length as a float value plus a unit type, and converts it to whole pixels or to
 * dip. Unset and automatic lengths are marked by sentinel values, which the static checks match
 * exactly. Percent values give 0 from both conversions.
 */
package com.tuya.smart.litho.mist.flex;

import com.tuya.smart.litho.mist.util.KbdLog;

public class FlexDimension implements Cloneable {
    // Sentinel values marking a dimension that is not set or sized automatically.
    public final static float UNDEFINED_VALUE = 999999;
    public final static float AUTO_VALUE = 999998;

    public final static int TYPE_DEFAULT = 0;
    public final static int TYPE_PERCENT = 1;
    public final static int TYPE_PX = 2;

    public int type;
    public float value;

    public static FlexDimension ZERO() {
        return new FlexDimension(0, TYPE_DEFAULT);
    }

    public static FlexDimension AUTO() {
        return new FlexDimension(AUTO_VALUE, TYPE_DEFAULT);
    }

    public static FlexDimension UNDEFINED() {
        return new FlexDimension(UNDEFINED_VALUE, TYPE_DEFAULT);
    }

    public FlexDimension(float value, int type) {
        this.value = value;
        this.type = type;
    }


    @Override
    public FlexDimension clone() throws CloneNotSupportedException {
        return (FlexDimension) super.clone();
    }

    public static FlexDimension[] cloneArray(FlexDimension[] arr) {
        if (arr == null) {
            return null;
        }

        FlexDimension[] copy = new FlexDimension[arr.length];
        for (int i = 0; i < arr.length; i++) {
            try {
                // Elements must be non-null; a clone that fails is logged and leaves that slot
                // null, and the copy is still returned.
                copy[i] = arr[i].clone();
            } catch (CloneNotSupportedException e) {
                KbdLog.e("error occur while clone FlexDimension array:" + arr[i], e);
            }
        }
        return copy;
    }

    /**
     * Default values scale by baseValue and are truncated, e.g. value 10 with base 2.75 gives
     * (int) 27.5 = 27; px values are truncated as they stand.
     */
    public int getValuePx(final float baseValue) {
        if (TYPE_DEFAULT == type) {
            return (int) (baseValue * value);
        } else if (TYPE_PX == type) {
            return (int) value;
        } else {
            return 0;
        }
    }

    public float getDip(final float density) {
        if (TYPE_DEFAULT == type) {
            return value;
        } else if (TYPE_PX == type) {
            // Px values are divided by density, e.g. 30 px at density 3.0 gives 10 dip; default
            // values are taken as dip already.
            return value / density;
        } else {
            return 0;
        }
    }

    public static boolean isUndefined(float value) {
        // Exact comparison: only the sentinel itself counts, so a computed value near it does not.
        return Float.compare(value, UNDEFINED_VALUE) == 0;
    }

    public static boolean isAuto(float value) {
        return Float.compare(value, AUTO_VALUE) == 0;
    }

    public boolean isZero() {
        return Float.compare(value, 0) == 0;
    }
}

package unnamed;

import android.content.Context;

/**
 * Density conversions and screen sides, for the screens that use this name (see DensityUtils).
 */
public final class DensityUtils2 {

    private DensityUtils2() {
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dip2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return DensityUtils.dip2px(context, dp);
    }

    public static float dpToPx(Context context, float dp) {
        return DensityUtils.dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return DensityUtils.getScreenWidth(context);
    }

    /**
     * The shorter of the screen's width and height, whatever the orientation.
     */
    public static int getShortSide(Context context) {
        return Math.min(getScreenWidth(context), context.getResources().getDisplayMetrics().heightPixels);
    }
}

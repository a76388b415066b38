package unnamed;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels for a context's display, and tells its width and
 * shorter side.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dp) {
        return Math.round(dpToPx(context, dp));
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The shorter of the screen's width and height, whatever the orientation.
     */
    public static int getShortSide(Context context) {
        return Math.min(getScreenWidth(context), context.getResources().getDisplayMetrics().heightPixels);
    }
}

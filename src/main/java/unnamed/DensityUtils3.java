package unnamed;

import android.content.Context;

/**
 * Density conversions for the views that use this name (see DensityUtils).
 */
public final class DensityUtils3 {

    private DensityUtils3() {
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dip2px(context, dp);
    }
}

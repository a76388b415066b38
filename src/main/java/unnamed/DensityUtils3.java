package unnamed;

import android.content.Context;

/**
 * Density conversions, under the name the push center uses (see DensityUtils).
 */
public final class DensityUtils3 {

    private DensityUtils3() {
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }
}

package unnamed;

import android.content.Context;
import android.util.TypedValue;

/**
 * Text sizes given in sp as pixels of the screen.
 */
public final class TextSizeUtils {

    private TextSizeUtils() {
    }

    public static float spToPx(Context context, int sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static float toPx(Context context, int sp) {
        return spToPx(context, sp);
    }
}

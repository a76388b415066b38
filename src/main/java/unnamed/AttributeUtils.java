package unnamed;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

/**
 * Reads a view's styled attributes, with a fallback when the layout sets none.
 */
public final class AttributeUtils {

    private AttributeUtils() {
    }

    public static int getColor(TypedArray typedArray, int index, int defaultColor) {
        return typedArray.hasValue(index) ? typedArray.getColor(index, defaultColor) : defaultColor;
    }

    public static Drawable getDrawable(TypedArray typedArray, int index) {
        return typedArray.hasValue(index) ? typedArray.getDrawable(index) : null;
    }
}

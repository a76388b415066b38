package unnamed;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

/**
 * Reads styled attributes, with a default for a colour that is not set.
 */
public final class AttributeUtils {

    private AttributeUtils() {
    }

    public static int getColor(TypedArray typedArray, int index, int defaultColor) {
        return typedArray.getColor(index, defaultColor);
    }

    public static Drawable getDrawable(TypedArray typedArray, int index) {
        return typedArray.getDrawable(index);
    }
}

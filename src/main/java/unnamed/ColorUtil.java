package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Colours from resources.
 */
public final class ColorUtil {

    private ColorUtil() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}

package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Resource compatibility helpers under their short names: c = the colour of a resource.
 */
public final class eg {

    private eg() {
    }

    public static int c(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}

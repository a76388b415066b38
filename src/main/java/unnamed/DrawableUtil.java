package unnamed;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Drawables recoloured for one view.
 */
public final class DrawableUtil {

    private DrawableUtil() {
    }

    /** A copy of the drawable tinted with the colour; the original, shared by others, keeps its own. */
    public static Drawable tint(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        Drawable tinted = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(tinted, color);
        return tinted;
    }
}

package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Compound drawables of a text view, tinted.
 */
public final class TextViewDrawableUtils {

    private TextViewDrawableUtils() {
    }

    /** Sets the left, top, right and bottom drawables (null for none), each tinted with the colours. */
    public static void setTintedDrawables(TextView textView, Drawable[] drawables, ColorStateList tint) {
        Drawable[] tinted = new Drawable[4];
        for (int i = 0; i < 4 && i < drawables.length; i++) {
            if (drawables[i] != null) {
                tinted[i] = DrawableCompat.wrap(drawables[i].mutate());
                DrawableCompat.setTintList(tinted[i], tint);
            }
        }
        textView.setCompoundDrawablesWithIntrinsicBounds(tinted[0], tinted[1], tinted[2], tinted[3]);
    }

    /** The same, under the name the device-management page calls it by. */
    public static void setDrawables(TextView textView, Drawable[] drawables, ColorStateList tint) {
        setTintedDrawables(textView, drawables, tint);
    }
}

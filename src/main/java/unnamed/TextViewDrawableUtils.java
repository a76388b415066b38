package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * Sets a text view's compound drawables (start, top, end, bottom), each tinted with the given colours.
 */
public final class TextViewDrawableUtils {

    private TextViewDrawableUtils() {
    }

    public static void setDrawables(TextView textView, Drawable[] drawables, ColorStateList tint) {
        Drawable[] tinted = new Drawable[4];
        for (int i = 0; i < 4; i++) {
            if (drawables[i] != null) {
                tinted[i] = drawables[i].mutate();
                tinted[i].setTintList(tint);
            }
        }
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(tinted[0], tinted[1], tinted[2], tinted[3]);
    }
}

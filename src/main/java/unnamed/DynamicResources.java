package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * The app's resources read through a theme (the application's when none is given).
 */
public final class DynamicResources {

    private DynamicResources() {
    }

    private static Resources resources() {
        return AppContextHolder.getContext().getResources();
    }

    private static Resources.Theme orAppTheme(Resources.Theme theme) {
        return theme != null ? theme : AppContextHolder.getContext().getTheme();
    }

    public static int getInt(int id, Resources.Theme theme) {
        return resources().getColor(id, orAppTheme(theme));
    }

    public static ColorStateList getColorStateList(int id, Resources.Theme theme) {
        return resources().getColorStateList(id, orAppTheme(theme));
    }

    public static float getFloat(int id) {
        return resources().getDimension(id);
    }

    public static Drawable getDrawable(int id, Resources.Theme theme) {
        return resources().getDrawable(id, orAppTheme(theme));
    }
}

package unnamed;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

/**
 * The app theme's colours. The theme is the set of ty_theme_color_* colour resources: m1 is the
 * main colour, b1 the page background, b2 the background of a card or row, b1_n1 the text on b1.
 * Secondary and disabled text are the text colour at 70 and 30 percent.
 */
public class ThemeManager {

    public static final ThemeManager INSTANCE = new ThemeManager();

    public static final Companion Companion = new Companion();

    /** The app always runs with a theme (the default one unless another is loaded). */
    public static boolean isEnabled() {
        return true;
    }

    /** The colour that a theme attribute such as R.attr.ty_theme_color_b6 stands for. */
    public static int getThemeColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
    }

    public int getColor(Context context, int colorRes) {
        return ThemeColors.getColor(context, colorRes);
    }

    /** Theme colours looked up by resource name. */
    public static class Companion {

        public String getBackButtonColorKey() {
            return "ty_theme_color_b1_n1";
        }

        public int getColor(String key) {
            Context context = AppContextHolder.getContext();
            int id = context.getResources().getIdentifier(key, "color", context.getPackageName());
            return id == 0 ? 0 : ContextCompat.getColor(context, id);
        }
    }

    /** One reading of the theme's colours. */
    public static class Theme {
        private final int primary;
        private final int background;
        private final int normal;
        private final int text;

        Theme(Context context) {
            primary = ContextCompat.getColor(context, R.color.ty_theme_color_m1);
            background = ContextCompat.getColor(context, R.color.ty_theme_color_b1);
            normal = ContextCompat.getColor(context, R.color.ty_theme_color_b2);
            text = ContextCompat.getColor(context, R.color.ty_theme_color_b1_n1);
        }

        public Theme getColors() {
            return this;
        }

        public int getPrimaryColor() {
            return primary;
        }

        public int primaryColor() {
            return text;
        }

        public int getBackgroundColor() {
            return background;
        }

        public int getNormalColor() {
            return normal;
        }

        public int getTextColor() {
            return text;
        }

        public int getIconColor() {
            return text;
        }

        public int getPrimaryTextColor() {
            return text;
        }

        public int getSecondaryTextColor() {
            return ColorUtils.setAlphaComponent(text, Math.round(0.7f * 255));
        }

        public int getDisabledColor() {
            return ColorUtils.setAlphaComponent(text, Math.round(0.3f * 255));
        }
    }

    /** The theme's colours for the app's context. */
    public static class ThemeColors {

        private static final ThemeColors INSTANCE = new ThemeColors();

        public static ThemeColors getInstance() {
            return INSTANCE;
        }

        public static Theme getTheme() {
            return new Theme(AppContextHolder.getContext());
        }

        /** A colour resource, or the colour that a theme attribute stands for. */
        public static int getColor(Context context, int res) {
            if ("attr".equals(context.getResources().getResourceTypeName(res))) {
                return ThemeManager.getThemeColor(context, res);
            }
            return ContextCompat.getColor(context, res);
        }

        public static int getThemeColor() {
            return getTheme().getPrimaryColor();
        }

        public static int getPrimaryColor() {
            return getThemeColor();
        }

        public static int getHighlightColor() {
            return getThemeColor();
        }

        public static int getEnabledColor() {
            return getThemeColor();
        }

        public static int getIconTintColor() {
            return getTheme().getIconColor();
        }

        public static int getBackgroundColor() {
            return getTheme().getBackgroundColor();
        }

        public static int toolbarBackgroundColor() {
            return getBackgroundColor();
        }

        public static int getNormalColor() {
            return getTheme().getNormalColor();
        }

        public static int getTextColor() {
            return getTheme().getTextColor();
        }

        public static Theme getTextTheme() {
            return getTheme();
        }

        public static Theme toolbarTextColor() {
            return getTheme();
        }

        public static Theme getPalette() {
            return getTheme();
        }

        /** Theme colours are colour values already. */
        public static int toColor(int color) {
            return color;
        }

        public static int resolveColor(int color) {
            return toColor(color);
        }

        public static boolean isLightColor(int color) {
            return ColorUtils.calculateLuminance(color) > 0.5;
        }

        public static boolean isDarkColor(int color) {
            return !isLightColor(color);
        }
    }
}

package unnamed;

/**
 * Colour helpers.
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    public static boolean isLightColor(int color) {
        return ThemeManager.ThemeColors.isLightColor(color);
    }
}

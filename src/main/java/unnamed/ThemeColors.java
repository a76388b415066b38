package unnamed;

import com.alibaba.fastjson.JSON;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app theme as data for Flutter: its colours as "#AARRGGBB" text, and its fonts.
 */
public final class ThemeColors {

    public static final ThemeColors instance = new ThemeColors();

    private ThemeColors() {
    }

    public String getThemeJson() {
        ThemeManager.Theme theme = ThemeManager.ThemeColors.getTheme();
        Map<String, String> colors = new LinkedHashMap<>();
        colors.put("primary", hex(theme.getPrimaryColor()));
        colors.put("background", hex(theme.getBackgroundColor()));
        colors.put("text", hex(theme.getTextColor()));
        colors.put("icon", hex(theme.getIconColor()));
        colors.put("normal", hex(theme.getNormalColor()));
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("colors", colors);
        return JSON.toJSONString(json);
    }

    /** The theme's default font family; the app's theme sets none. */
    public String getDefaultFontFamily() {
        return null;
    }

    /** The path of a font family's file; the app's theme has no font files. */
    public String getFontPath(String family) {
        return null;
    }

    private static String hex(int color) {
        return String.format("#%08X", color);
    }
}

package unnamed;

import com.alibaba.fastjson.JSON;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app theme as data for Flutter: its colours as "#AARRGGBB" text.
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

    private static String hex(int color) {
        return String.format("#%08X", color);
    }
}

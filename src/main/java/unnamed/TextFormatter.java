package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * Texts as the screens show them (filled-in messages, repeat days, the clock style, links) and
 * the status bar above them.
 */
public final class TextFormatter {

    private TextFormatter() {
    }

    /**
     * Fills the message's placeholders with the values.
     */
    public static String format(String format, Object... args) {
        return String.format(Locale.getDefault(), format, args);
    }

    /**
     * Words a seven-flag repeat pattern, Sunday first ("0100010": Mon Fri), by the short day names
     * of the phone's language.
     */
    public static String format(Context context, String loops) {
        String[] days = DateFormatSymbols.getInstance(Locale.getDefault()).getShortWeekdays();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < loops.length() && i < 7; i++) {
            if (loops.charAt(i) == '1') {
                if (text.length() > 0) {
                    text.append(' ');
                }
                // getShortWeekdays() is indexed by Calendar.SUNDAY (1) to Calendar.SATURDAY (7).
                text.append(days[i + 1]);
            }
        }
        return text.toString();
    }

    public static String getRepeatText(Context context, String loops) {
        return format(context, loops);
    }

    public static boolean isValidUrl(String url) {
        return URLUtil.isValidUrl(url);
    }

    public static boolean is12HourFormat(Context context) {
        return !DateFormat.is24HourFormat(context);
    }

    public static boolean hasMeridiem(Context context) {
        return is12HourFormat(context);
    }

    /**
     * Colours the status bar. With translucent the screen's content is laid out under it; with
     * darkBackground its icons are light, else dark.
     */
    public static void setStatusBarColor(Activity activity, int color, boolean translucent, boolean darkBackground) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        int flags = window.getDecorView().getSystemUiVisibility()
                & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (translucent) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        setStatusBarTextDark(activity, !darkBackground);
    }

    public static void setStatusBar(Activity activity, int color, boolean translucent, boolean darkBackground) {
        setStatusBarColor(activity, color, translucent, darkBackground);
    }

    public static void setStatusBarTextDark(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }
}

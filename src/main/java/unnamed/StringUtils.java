package unnamed;

import android.text.TextUtils;

/**
 * Which page and class names the tracker leaves out: unnamed pages, and the platform's and
 * AndroidX's own screens and fragments, which are no pages of the app.
 */
public final class StringUtils {
    private static final String[] IGNORED_PREFIXES = {"android.", "androidx."};

    private StringUtils() {
    }

    public static boolean isPageIgnored(String pageName) {
        return TextUtils.isEmpty(pageName) || isClassIgnored(pageName);
    }

    public static boolean isClassIgnored(String className) {
        for (String prefix : IGNORED_PREFIXES) {
            if (className.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}

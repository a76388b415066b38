package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Tells a web page screen (one that shows a WebView) from a native one; web pages track their
 * own page events.
 */
public final class WebPageUtils {

    private WebPageUtils() {
    }

    public static boolean isWebPage(Activity activity) {
        return activity != null && activity.getWindow() != null
                && hasWebView(activity.getWindow().peekDecorView());
    }

    private static boolean hasWebView(View view) {
        if (view instanceof WebView) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasWebView(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}

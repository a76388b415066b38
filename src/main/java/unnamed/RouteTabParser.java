package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Reads the home tab that a route names (its "tab" query value).
 */
public final class RouteTabParser {

    private RouteTabParser() {
    }

    public static String getTab(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Uri uri = Uri.parse(path);
        return uri.isHierarchical() ? uri.getQueryParameter("tab") : null;
    }
}

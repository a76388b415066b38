package unnamed;

import android.net.Uri;

import com.tuya.smart.android.common.utils.TyCommonUtil;

/**
 * A page's address as the app loads it: with the app's language, unless the address names one.
 */
public final class UrlBuilder {

    private UrlBuilder() {
    }

    public static String buildUrl(String url) {
        Uri uri = Uri.parse(url);
        if (uri.isOpaque() || uri.getQueryParameter("lang") != null) {
            return url;
        }
        return uri.buildUpon().appendQueryParameter("lang", TyCommonUtil.getLang(AppContextHolder.getContext())).build().toString();
    }
}

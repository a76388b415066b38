package com.tuya.android.mist.core.html;

import android.text.Html;
import android.text.Spanned;

/**
 * The HTML text of a legacy template as styled text; images come from the getter.
 */
public class HtmlParser {

    public static Spanned parse(float density, Html.ImageGetter imageGetter, String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
    }
}

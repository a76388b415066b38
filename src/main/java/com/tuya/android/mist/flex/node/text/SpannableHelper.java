package com.tuya.android.mist.flex.node.text;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * Turns a text node's text (plain or HTML) into styled text with the node's font size, style and
 * colour, so that the text layout measures it as it is shown. Sizes are in dp.
 */
public class SpannableHelper {

    public static Spanned fromTextCSSNode(String text, DisplayTextNode node) {
        return applyNodeStyle(new SpannableString(text != null ? text : ""), node);
    }

    public static Spanned fromHtml(String html, DisplayTextNode node, Html.ImageGetter imageGetter) {
        Spanned spanned = Html.fromHtml(html != null ? html : "", Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
        return applyNodeStyle(new SpannableString(spanned), node);
    }

    /**
     * The node's style under the whole text; spans already in the text (from HTML) stay on top.
     */
    static Spanned applyNodeStyle(SpannableString text, DisplayTextNode node) {
        int flags = Spanned.SPAN_INCLUSIVE_INCLUSIVE | (1 << Spanned.SPAN_PRIORITY_SHIFT);
        text.setSpan(new AbsoluteSizeSpan(Math.round(node.fontSize), true), 0, text.length(), flags);
        if (node.fontStyle != 0) {
            text.setSpan(new StyleSpan(node.fontStyle), 0, text.length(), flags);
        }
        if (node.colors == null && node.color != null) {
            text.setSpan(new ForegroundColorSpan(node.color), 0, text.length(), flags);
        }
        return text;
    }
}

package unnamed;

import android.view.View;

/**
 * The privacy line of a consent dialog: plain parts and tappable links, each with its size (sp)
 * and colour.
 */
public class PrivacySpanBuilder extends AgreementSpanBuilder {

    public PrivacySpanBuilder append(String part, int sizeSp, int color) {
        appendText(part, sizeSp, color);
        return this;
    }

    public PrivacySpanBuilder append(String part, int sizeSp, int color, View.OnClickListener listener) {
        appendLink(part, sizeSp, color, listener);
        return this;
    }
}

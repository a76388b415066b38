package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * The heading line of a popup.
 */
public class TipView extends TextView {

    public TipView(Context context, String text, boolean bold) {
        super(context);
        setText(text);
        setPadding(48, 36, 48, 12);
        if (bold) {
            setTypeface(Typeface.DEFAULT_BOLD);
        }
    }
}

package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The title part of a dialog: texts, the first one bold when asked.
 */
public abstract class TitleComponent extends BodyComponent {

    protected TitleComponent(Context context) {
        super(context);
    }

    protected TextView addText(LinearLayout parent, String text, boolean bold, boolean center) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(center ? Gravity.CENTER_HORIZONTAL : Gravity.START);
        if (bold) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
        view.setVisibility(TextUtils.isEmpty(text) ? android.view.View.GONE : android.view.View.VISIBLE);
        parent.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        return view;
    }
}

package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A dialog's title line with no text under it.
 */
public class TitleOnlyComponent extends DialogBuilder.Component {

    private final String title;
    private final boolean bold;

    public TitleOnlyComponent(Context context, String title, boolean bold) {
        super(context);
        this.title = title;
        this.bold = bold;
    }

    @Override
    protected View createView(Dialog dialog, DialogBuilder.Builder builder) {
        TextView view = new TextView(context);
        view.setText(title);
        view.setTextColor(Color.BLACK);
        view.setTextSize(17);
        view.setGravity(Gravity.CENTER);
        view.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        int padding = DensityUtils.dip2px(context, 16);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }
}

package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A dialog title with no content text.
 */
public class TitleOnlyComponent extends TitleComponent {

    private final String title;
    private final boolean bold;

    public TitleOnlyComponent(Context context, String title, boolean bold) {
        super(context);
        this.title = title;
        this.bold = bold;
    }

    @Override
    protected View createView(DialogBuilder dialog) {
        LinearLayout box = new LinearLayout(context);
        addText(box, title, bold, true);
        return box;
    }
}

package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A dialog title with a content text under it.
 */
public class TitleContentComponent extends TitleComponent {

    private final String title;
    private final String content;
    private final boolean bold;
    private final boolean centerTitle;
    private final boolean centerContent;

    public TitleContentComponent(Context context, String title, String content, boolean bold) {
        this(context, title, content, bold, true);
    }

    public TitleContentComponent(Context context, String title, String content, boolean bold, boolean centerTitle) {
        this(context, title, content, bold, centerTitle, centerTitle);
    }

    public TitleContentComponent(Context context, String title, String content, boolean bold, boolean centerTitle,
                                 boolean centerContent) {
        super(context);
        this.title = title;
        this.content = content;
        this.bold = bold;
        this.centerTitle = centerTitle;
        this.centerContent = centerContent;
    }

    @Override
    protected View createView(DialogBuilder dialog) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        addText(box, title, bold, centerTitle);
        addText(box, content, false, centerContent);
        return box;
    }
}

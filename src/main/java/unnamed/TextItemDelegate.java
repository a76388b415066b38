package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Draws text rows: the title and the value beside it.
 */
public class TextItemDelegate extends TextRowDelegate<TextItemBean, TextItemHolder> {

    public TextItemDelegate(Context context) {
        super(context, TextItemBean.class, R.layout.uispec_item_text);
    }

    @Override
    protected TextItemHolder createViewHolder(View itemView) {
        return new TextItemHolder(itemView);
    }
}

package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Draws section title rows.
 */
public class TitleItemDelegate extends TextRowDelegate<TitleItemBean, TextItemHolder> {

    public TitleItemDelegate(Context context) {
        super(context, TitleItemBean.class, R.layout.uispec_item_title);
    }

    @Override
    protected TextItemHolder createViewHolder(View itemView) {
        return new TextItemHolder(itemView);
    }
}

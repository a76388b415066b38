package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Draws action rows: one centred action.
 */
public class ActionItemDelegate extends TextRowDelegate<ActionItemBean, TextItemHolder> {

    public ActionItemDelegate(Context context) {
        super(context, ActionItemBean.class, R.layout.uispec_item_action);
    }

    @Override
    protected TextItemHolder createViewHolder(View itemView) {
        return new TextItemHolder(itemView);
    }
}

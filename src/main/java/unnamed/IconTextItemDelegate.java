package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Draws icon rows: the icon, the title and an arrow.
 */
public class IconTextItemDelegate extends TextRowDelegate<IconTextBean, IconTextHolder> {

    public IconTextItemDelegate(Context context) {
        super(context, IconTextBean.class, R.layout.uispec_item_icon_text);
    }

    @Override
    protected IconTextHolder createViewHolder(View itemView) {
        return new IconTextHolder(itemView);
    }
}

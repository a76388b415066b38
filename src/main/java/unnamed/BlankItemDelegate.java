package unnamed;

import android.content.Context;

/**
 * Draws blank gaps between groups of rows.
 */
public class BlankItemDelegate extends PlainItemDelegate<BlankItemBean, BlankItemHolder> {

    public BlankItemDelegate(Context context) {
        super(context, R.layout.uispec_item_blank, BlankItemBean.class, BlankItemHolder::new);
    }
}

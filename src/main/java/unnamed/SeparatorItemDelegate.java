package unnamed;

import android.content.Context;

/**
 * Draws separator lines between rows.
 */
public class SeparatorItemDelegate extends PlainItemDelegate<SeparatorBean, SeparatorHolder> {

    public SeparatorItemDelegate(Context context) {
        super(context, R.layout.uispec_item_separator, SeparatorBean.class, SeparatorHolder::new);
    }
}

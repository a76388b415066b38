package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Draws the firmware row: the title, the value and the update mark.
 */
public class UpgradeItemDelegate extends TextRowDelegate<UpgradeItemBean, UpgradeItemHolder> {

    public UpgradeItemDelegate(Context context) {
        super(context, UpgradeItemBean.class, R.layout.uispec_item_upgrade);
    }

    @Override
    protected UpgradeItemHolder createViewHolder(View itemView) {
        return new UpgradeItemHolder(itemView);
    }
}

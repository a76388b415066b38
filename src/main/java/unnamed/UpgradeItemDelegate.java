package unnamed;

import android.content.Context;
import android.view.View;

import com.tuya.smart.uispec.list.bean.IUIItemBean;

/**
 * Draws the firmware row.
 */
public class UpgradeItemDelegate extends TextItemDelegate<UpgradeItemBean, UpgradeItemHolder> {
    public UpgradeItemDelegate(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.panel_more_item_upgrade;
    }

    @Override
    protected UpgradeItemHolder createViewHolder(View itemView) {
        return new UpgradeItemHolder(itemView);
    }

    @Override
    protected boolean isForItem(IUIItemBean item) {
        return item instanceof UpgradeItemBean;
    }
}

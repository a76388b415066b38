package unnamed;

import android.content.Context;
import android.view.View;

import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;
import com.tuya.smart.uispec.list.operate.IOperator;

/**
 * Draws blank gaps between groups of rows.
 */
public class BlankItemDelegate extends BaseUIDelegate<BlankItemBean, BlankItemHolder> {

    public BlankItemDelegate(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uispec_item_blank;
    }

    @Override
    protected void bindItem(BlankItemHolder holder, BlankItemBean item) {
    }

    @Override
    protected BlankItemHolder createViewHolder(View itemView) {
        return new BlankItemHolder(itemView);
    }

    @Override
    protected IOperator createOperator() {
        return null;
    }

    @Override
    protected boolean isForItem(IUIItemBean item) {
        return item instanceof BlankItemBean;
    }
}

package unnamed;

import android.content.Context;
import android.view.View;

import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;
import com.tuya.smart.uispec.list.operate.IOperator;

/**
 * Draws separator lines between rows.
 */
public class SeparatorItemDelegate extends BaseUIDelegate<SeparatorBean, SeparatorHolder> {

    public SeparatorItemDelegate(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uispec_item_separator;
    }

    @Override
    protected void bindItem(SeparatorHolder holder, SeparatorBean item) {
    }

    @Override
    protected SeparatorHolder createViewHolder(View itemView) {
        return new SeparatorHolder(itemView);
    }

    @Override
    protected IOperator createOperator() {
        return null;
    }

    @Override
    protected boolean isForItem(IUIItemBean item) {
        return item instanceof SeparatorBean;
    }
}

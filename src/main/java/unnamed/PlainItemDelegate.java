package unnamed;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;
import com.tuya.smart.uispec.list.operate.IOperator;

import java.util.function.Function;

/**
 * Draws the rows of one item class with a layout alone: it binds nothing and has no operator.
 */
public abstract class PlainItemDelegate<T extends IUIItemBean, V extends RecyclerView.ViewHolder> extends BaseUIDelegate<T, V> {

    private final int layoutId;
    private final Class<T> itemClass;
    private final Function<View, V> holderFactory;

    protected PlainItemDelegate(Context context, int layoutId, Class<T> itemClass, Function<View, V> holderFactory) {
        super(context);
        this.layoutId = layoutId;
        this.itemClass = itemClass;
        this.holderFactory = holderFactory;
    }

    @Override
    protected int getLayoutId() {
        return layoutId;
    }

    @Override
    protected void bindItem(V holder, T item) {
    }

    @Override
    protected V createViewHolder(View itemView) {
        return holderFactory.apply(itemView);
    }

    @Override
    protected IOperator createOperator() {
        return null;
    }

    @Override
    protected boolean isForItem(IUIItemBean item) {
        return itemClass.isInstance(item);
    }
}

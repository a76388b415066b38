package unnamed;

import android.content.Context;

import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;
import com.tuya.smart.uispec.list.operate.IOperator;
import com.tuya.smart.uispec.list.plug.text.OnTextItemClickListener;

/**
 * Draws the rows of one text-row class (not its subclasses, which have delegates of their own) and
 * hands a clicked row to the text-item click listener.
 */
public abstract class TextRowDelegate<T extends TextItemBean, V extends TextItemHolder> extends BaseUIDelegate<T, V> {

    private final Class<T> beanClass;
    private final int layoutId;
    private OnTextItemClickListener listener;

    protected TextRowDelegate(Context context, Class<T> beanClass, int layoutId) {
        super(context);
        this.beanClass = beanClass;
        this.layoutId = layoutId;
    }

    public void setListener(OnTextItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return layoutId;
    }

    @Override
    protected void bindItem(V holder, T item) {
        holder.bind(item);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
    }

    @Override
    protected IOperator createOperator() {
        return null;
    }

    @Override
    protected boolean isForItem(IUIItemBean item) {
        return item != null && item.getClass() == beanClass;
    }
}

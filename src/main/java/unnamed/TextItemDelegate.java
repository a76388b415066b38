package unnamed;

import android.content.Context;
import android.view.View;

import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;
import com.tuya.smart.uispec.list.operate.IOperator;
import com.tuya.smart.uispec.list.plug.text.OnTextItemClickListener;

/**
 * Draws the plain text rows of a list; a tap hands the row to the listener.
 */
public class TextItemDelegate<T extends TextItemBean, V extends TextItemHolder> extends BaseUIDelegate<T, V> {
    protected OnTextItemClickListener listener;

    public TextItemDelegate(Context context) {
        super(context);
    }

    public void setListener(OnTextItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.panel_more_item_text;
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

    @SuppressWarnings("unchecked")
    @Override
    protected V createViewHolder(View itemView) {
        return (V) new TextItemHolder(itemView);
    }

    @Override
    protected IOperator createOperator() {
        return null;
    }

    @Override
    protected boolean isForItem(IUIItemBean item) {
        return item.getClass() == TextItemBean.class && ((TextItemBean) item).getStyle() == TextItemBean.STYLE_TEXT;
    }
}

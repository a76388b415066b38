/*
 * Bridges typed list items onto the untyped ViewTypeDelegate callbacks. isForViewType and
 * onBindViewHolder cast the raw item list and route it to isForItemAt and bindItemViewHolder, and
 * subclasses steer those through isForItem, bindItem, createViewHolder, getLayoutId and
 * createOperator. Holders are inflated with a LayoutInflater built once from the constructor's
 * context. On each bind, the IOperator acts on the holder, then bindItem fills it, and then the
 * optional HolderViewListener hears about the bound item.
 */
package com.tuya.smart.uispec.list.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.operate.IOperator;

import java.util.List;

import unnamed.BaseUIViewHolder;
import unnamed.ViewTypeDelegate;

public abstract class BaseUIDelegate<T extends IUIItemBean, V extends RecyclerView.ViewHolder> extends ViewTypeDelegate {

    private IOperator operator;

    protected Context context;
    private LayoutInflater inflater;
    protected HolderViewListener<V, T> holderViewListener;

    @Override
    public boolean isForViewType(Object items, int position) {
        // The raw cast assumes the adapter's items are IUIItemBean instances; any other element
        // type fails with a ClassCastException.
        return isForItemAt((List) items, position);
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        bindItemViewHolder((List) items, position, holder, payloads);
    }

    public BaseUIDelegate(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * An out-of-range position throws from List.get. Subclasses can override this to look at more
     * than the single item.
     */
    protected boolean isForItemAt(List<IUIItemBean> items, int position) {
        return isForItem(items.get(position));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        V viewHolder = createViewHolder(inflater.inflate(getLayoutId(), parent, false));
        // Only BaseUIViewHolder instances get the listener, and they get the one set at creation
        // time. A listener set later reaches only holders created afterwards and the onItemBound
        // call at bind time.
        if (viewHolder instanceof BaseUIViewHolder) {
            ((BaseUIViewHolder) viewHolder).setHolderViewListener(holderViewListener);
        }
        return viewHolder;
    }

    @SuppressWarnings("unchecked")
    protected void bindItemViewHolder(List<IUIItemBean> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        // The flag is never set, so the operator is recreated on every bind.
        if (!initialized) {
            operator = createOperator();
        }
        // The operator runs before bindItem, so bindItem can override what it set. A null from
        // createOperator skips this step.
        if (operator != null) operator.operate(holder);
        bindItem((V) holder, (T) items.get(position));
        if (holderViewListener != null) {
            holderViewListener.onItemBound((V) holder, (T) items.get(position));
        }
    }

    protected abstract int getLayoutId();

    protected abstract void bindItem(V holder, T item);

    protected abstract V createViewHolder(View itemView);

    protected abstract IOperator createOperator();

    protected abstract boolean isForItem(IUIItemBean item);

    public void setHolderViewListener(HolderViewListener<V, T> holderViewListener) {
        this.holderViewListener = holderViewListener;
    }

    private boolean initialized = false;


    public interface HolderViewListener<V extends RecyclerView.ViewHolder, T extends IUIItemBean> {
        void onItemBound(V holder, T item);
    }

}

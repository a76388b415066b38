/*
 * Builds and caches one view holder per position for a flow layout. obtainViewHolder returns the
 * cached holder or creates one, hands its view to the registered OnAdapterDataChanged listener to
 * be added, and wires the shared click listener. bindViewHolder then binds the item at that
 * position, tagging the view with it.
 */
package com.tuya.smart.uispecs.component.flowLayout;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class FlowAdapter<VH extends FlowAdapter.ViewHolder2, T> {

    protected List<T> items;
    private List<VH> viewHolders = new ArrayList<>();
    private OnAdapterDataChanged dataChangedListener;

    private View.OnClickListener itemClickListener;

    public void bindViewHolder(VH holder, int position) {
        holder.bind(items.get(position));
    }

    public abstract VH onCreateViewHolder(ViewGroup parent);

    // Reuses an existing holder for the position, otherwise creates and attaches a new one.
    public ViewHolder2 obtainViewHolder(ViewGroup parent,int position) {

        // A new holder is appended, not stored at position, so positions must be requested in
        // order from 0. The data-changed listener must be set first, because it is called without
        // a null check.
        if(viewHolders.isEmpty()||position>=viewHolders.size()){
            VH editViewHolder = onCreateViewHolder(parent);
            dataChangedListener.addView(editViewHolder.itemView);
            viewHolders.add(editViewHolder);
            editViewHolder.itemView.setOnClickListener(itemClickListener);
            return editViewHolder;
        }else {
            return viewHolders.get(position);
        }

    }

    public int getItemCount() {
        return items.size();
    }

    public int getAttachedCount(){
        return viewHolders.size();
    }

    public interface OnAdapterDataChanged {
        void addView(View child);
    }

    public void setDataChangedListener(OnAdapterDataChanged dataChangedListener) {
        this.dataChangedListener = dataChangedListener;
    }

    public interface OnSceneItemClickListener {

    }

    public static abstract class ViewHolder2<T> {
        public final View itemView;

        public ViewHolder2(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        /**
         * The view is tagged with its data before onBind, so a click listener can read the item
         * back from the view.
         */
        public void bind(T data) {
            this.itemView.setTag(data);
            onBind(data);
        }

        protected abstract void onBind(T data);
    }
}

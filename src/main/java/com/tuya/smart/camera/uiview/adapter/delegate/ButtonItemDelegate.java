/*
 * Delegate for ButtonItem rows: inflates a button layout, shows the item's button text, and sends
 * the item's id to OnItemOperateListener.onClick on tap. The holder wires text and clicks only
 * when the inflated root is a TextView.
 */
package com.tuya.smart.camera.uiview.adapter.delegate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.uiview.R;
import com.tuya.smart.camera.uiview.adapter.OnItemOperateListener;
import com.tuya.smart.camera.uiview.adapter.item.ButtonItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

import unnamed.ViewTypeDelegate;

public class ButtonItemDelegate extends ViewTypeDelegate<List<IDisplayableItem>> {
    private LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    public ButtonItemDelegate(Context mContext, OnItemOperateListener mOnItemOperateListener) {
        this.mInflater = LayoutInflater.from(mContext);
        this.mOnItemOperateListener = mOnItemOperateListener;
    }

    @Override
    protected boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof ButtonItem;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Inflated as a plain View, so a layout whose root is not a TextView still builds a
        // holder, with no text or click handling.
        View itemRoot = mInflater.inflate(R.layout.camera_newui_recycle_item_button, parent, false);
        return new ViewHolder(itemRoot, mOnItemOperateListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ((ViewHolder) holder).update((ButtonItem) items.get(position));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        OnItemOperateListener mListener;
        ButtonItem curItem;
        TextView tvButton;

        public ViewHolder(@NonNull View itemView, OnItemOperateListener listener) {
            super(itemView);
            mListener = listener;
            // Without a TextView root, tvButton stays null. No click listener is set, and update
            // only records the item.
            if (itemView instanceof TextView) {
                 this.tvButton = (TextView) itemView;
                tvButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        // Reports the id of the item bound last, since curItem changes on each
                        // bind.
                        if (mListener != null)
                            mListener.onClick(curItem.getId());
                    }
                });
            }

        }

        @SuppressLint("SetTextI18n")
        public void update(ButtonItem item) {
            this.curItem = item;
            // Guards the non-TextView case from the constructor.
            if (null != tvButton){
                tvButton.setText(item.getBtText());
            }
        }
    }
}

/*
 * Shows a TextItem as a single clickable text row and reports clicks to an OnItemOperateListener
 * with the item's id. The delegate picks positions whose item is a TextItem and inflates the text
 * layout. The holder treats the inflated root itself as the button and attaches one click listener
 * in its constructor; update then swaps in the current item and its button text.
 */
package com.tuya.smart.camera.uiview.adapter.delegate;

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
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.TextItem;

import java.util.List;

import unnamed.ViewTypeDelegate;

public class TextItemDelegate extends ViewTypeDelegate<List<IDisplayableItem>> {

    private LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    public TextItemDelegate(Context context, OnItemOperateListener listener) {
        mInflater = LayoutInflater.from(context);
        mOnItemOperateListener = listener;
    }

    @Override
    protected boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof TextItem;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_newui_recycle_item_text, parent, false), mOnItemOperateListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ((ViewHolder) holder).update((TextItem) items.get(position));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        OnItemOperateListener mListener;
        TextView tvButton;
        TextItem curItem;

        public ViewHolder(View view, final OnItemOperateListener listener) {
            super(view);
            mListener = listener;
            // Click handling and text both depend on the root view being a TextView. For any other
            // root, tvButton stays null, no listener is attached, and update only records the
            // item.
            if (view instanceof TextView) {
                tvButton = (TextView) view;
                tvButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        if (mListener != null) {
                            // curItem is read at click time, so the reported id belongs to the
                            // item most recently passed to update for this holder.
                            mListener.onClick(curItem.getId());
                        }
                    }
                });
            }
        }

        public void update(TextItem textItem) {
            curItem = textItem;
            if (tvButton != null) {
                tvButton.setText(textItem.getBtText());
            }
        }

    }
}

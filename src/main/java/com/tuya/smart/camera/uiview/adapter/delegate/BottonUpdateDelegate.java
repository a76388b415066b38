/*
 * Delegate for ButtonUpdateItem rows in the camera settings list. It inflates a layout whose root
 * is a single TextView and binds the item's text and color. A tap reports the bound item's id
 * through OnItemOperateListener.onClick.
 */
package com.tuya.smart.camera.uiview.adapter.delegate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.uiview.R;
import com.tuya.smart.camera.uiview.adapter.OnItemOperateListener;
import com.tuya.smart.camera.uiview.adapter.item.ButtonUpdateItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

import unnamed.ViewTypeDelegate;

public class BottonUpdateDelegate extends ViewTypeDelegate<List<IDisplayableItem>> {

    /**
     * RGB parts of the BLUE text color, passed as Color.rgb(104, 140, 204).
     */
    private static final int BULE_BLUE_VALUE = 204;
    private static final int BLUE_RED_VALUE = 104;
    private static final int BLUE_GREEN_VALUE = 140;
    private LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    public BottonUpdateDelegate(Context mContext, OnItemOperateListener mOnItemOperateListener) {
        this.mInflater = LayoutInflater.from(mContext);
        this.mOnItemOperateListener = mOnItemOperateListener;

    }

    @Override
    protected boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof ButtonUpdateItem;
    }

    @NonNull
    @SuppressLint("SetTextI18n")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // The layout root must itself be a TextView, or this cast throws when the row is created.
        TextView itemRoot = (TextView) mInflater.inflate(R.layout.camera_newui_recycle_item_btn_update, parent, false);
        return new ViewHolder(itemRoot, mOnItemOperateListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ((ViewHolder) holder).update((ButtonUpdateItem) items.get(position));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        OnItemOperateListener mListener;
        /**
         * Set by update; the click handler reads it, so a tap before the first bind has no item to
         * report.
         */
        ButtonUpdateItem curItem;

        TextView tvButton;

        public ViewHolder(@NonNull TextView rootView, OnItemOperateListener listener) {
            super(rootView);
            mListener = listener;
            this.tvButton = rootView;
            tvButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if (mListener != null) {
                        // The listener gets the id of whichever item was bound last, so a recycled
                        // holder reports its current row.
                        mListener.onClick(curItem.getId());
                    }
                }
            });

        }

        public void update(ButtonUpdateItem item) {
            this.curItem = item;
            // Only BLUE and BLACK set a color. Any other value leaves the color from the holder's
            // last bind, because views are recycled.
            switch (item.getColor()) {
                case BLUE:
                    tvButton.setTextColor(Color.rgb(BLUE_RED_VALUE, BLUE_GREEN_VALUE, BULE_BLUE_VALUE));
                    break;
                case BLACK:
                    tvButton.setTextColor(Color.BLACK);
                    break;
                default:
                    break;
            }
            tvButton.setText(item.getBtText());
        }
    }
}

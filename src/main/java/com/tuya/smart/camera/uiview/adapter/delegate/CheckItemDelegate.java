/*
 * Delegate for CheckItem rows: title, optional subtitle and a check mark. A tap on the row does
 * not change the row itself. It asks the listener to set the opposite of the item's current
 * checked state. The mark only changes once the adapter rebinds the row with an updated item.
 */
package com.tuya.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.uiview.R;
import com.tuya.smart.camera.uiview.adapter.OnItemOperateListener;
import com.tuya.smart.camera.uiview.adapter.item.CheckItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.utils.ViewUtils;

import java.util.List;

import unnamed.ViewTypeDelegate;

public class CheckItemDelegate extends ViewTypeDelegate<List<IDisplayableItem>> {
    /**
     * Package-private, unlike the listener field beside it; it is used only to inflate rows.
     */
    LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    public CheckItemDelegate(Context mContext, OnItemOperateListener listener) {
        this.mInflater = LayoutInflater.from(mContext);
        this.mOnItemOperateListener = listener;
    }

    @Override
    protected boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof CheckItem;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Inflated with attachToRoot false, so RecyclerView can attach the row itself.
        View itemRoot = mInflater.inflate(R.layout.camera_newui_recycle_item_checkable, parent, false);
        return new ViewHolder(itemRoot, mOnItemOperateListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ((ViewHolder) holder).update((CheckItem) items.get(position));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        OnItemOperateListener mOnItemOperateListener;
        /**
         * Reference to the item bound last; the click handler negates its checked flag.
         */
        CheckItem mCheckItem;
        TextView mTvTitle;
        TextView mSubTitle;
        ImageView mIvChecked;

        public ViewHolder(@NonNull View itemView, OnItemOperateListener listener) {
            super(itemView);
            mOnItemOperateListener = listener;
            mTvTitle = itemView.findViewById(R.id.menu_list_title);
            mSubTitle = itemView.findViewById(R.id.menu_list_sub_title);
            mIvChecked = itemView.findViewById(R.id.iv_checked);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // A tap before the first bind, or with no listener, is ignored.
                    if (mOnItemOperateListener == null || mCheckItem == null) return;
                    // Sends the requested new state, e.g. a checked item sends false. The mark
                    // stays until the caller updates the item and rebinds.
                    mOnItemOperateListener.onChecked(mCheckItem.getId(), !mCheckItem.isChecked());
                }
            });
        }

        public void update(CheckItem item) {
            mCheckItem = item;
            // An unchecked item hides the mark with INVISIBLE, not GONE, so the mark keeps its
            // space and the row layout does not shift when toggled.
            if (mCheckItem.isChecked())
                ViewUtils.setViewVisible(mIvChecked);
            else
                ViewUtils.setViewInvisible(mIvChecked);
            mTvTitle.setText(item.getTitle());
            // A null or empty subtitle removes the view entirely. The VISIBLE branch is needed
            // because a recycled holder may have hidden it for an earlier row.
            if (TextUtils.isEmpty(item.getSubTitle())) {
                mSubTitle.setVisibility(View.GONE);
            } else {
                mSubTitle.setVisibility(View.VISIBLE);
                mSubTitle.setText(item.getSubTitle());
            }
        }
    }
}

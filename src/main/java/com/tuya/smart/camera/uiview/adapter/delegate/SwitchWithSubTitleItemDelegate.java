/*
 * Shows a SwitchWithSubItem as a switch row with a title and a subtitle, and reports toggles to an
 * OnItemOperateListener by item id. The flow mirrors the plain switch row: the delegate picks
 * positions whose item is a SwitchWithSubItem and inflates the subtitled layout. Update then
 * stores the item that the constructor's checked-change listener reads when the user toggles.
 */
package com.tuya.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.uiview.R;
import com.tuya.smart.camera.uiview.adapter.OnItemOperateListener;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SwitchWithSubItem;
import com.tuya.smart.uispecs.component.SwitchButton;

import java.util.List;

import unnamed.ViewTypeDelegate;

public class SwitchWithSubTitleItemDelegate extends ViewTypeDelegate<List<IDisplayableItem>> {
    LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;
    public SwitchWithSubTitleItemDelegate(Context context, OnItemOperateListener listener) {
        mInflater = LayoutInflater.from(context);
        mOnItemOperateListener = listener;
    }

    @Override
    protected boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof SwitchWithSubItem;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_newui_recycle_item_switch_sub_title, parent,false),mOnItemOperateListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IDisplayableItem> items,
                                    int position,
                                    @NonNull RecyclerView.ViewHolder holder,
                                    @NonNull List<Object> payloads) {
        ((ViewHolder) holder).update((SwitchWithSubItem) items.get(position));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        SwitchWithSubItem mSwitchItem;
        TextView mTvTitle;
        TextView mTvSubTitle;
        SwitchButton mSwitchButton;
        OnItemOperateListener mOnItemOperateListener;

        /**
         * The listener parameter is stored in a field and the callback reads that field, so
         * reassigning mOnItemOperateListener changes where later toggles go.
         */
        public ViewHolder(View view, final OnItemOperateListener listener) {
            super(view);
            mOnItemOperateListener = listener;
            mTvTitle = (TextView) view.findViewById(R.id.menu_list_title);
            mTvSubTitle = (TextView) view.findViewById(R.id.menu_list_sub_title);
            mSwitchButton = (SwitchButton) view.findViewById(R.id.sb_switch);
            mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Tracking happens on every change. Forwarding needs both a listener and a
                    // bound item, so a toggle before the first update is only tracked.
                    ViewTrackerAgent.onCheckedChanged(buttonView, isChecked);
                    if (mOnItemOperateListener != null && mSwitchItem != null) {
                        mOnItemOperateListener.onSwitched(mSwitchItem.getId(), isChecked);
                    }
                }
            });
        }

        /**
         * mSwitchItem is assigned before the switch state is set, so any event raised while
         * binding would carry this item's id rather than the previous item's.
         */
        public void update(SwitchWithSubItem item){
            mSwitchItem = item;
            // Uses setCheckedNoEvent, whereas the plain switch row uses
            // setCheckedImmediatelyNoEvent. Both set the state from the item on every bind, so a
            // recycled holder does not keep the last item's state.
            mSwitchButton.setCheckedNoEvent(item.isOpen());
            mTvTitle.setText(item.getTitle());
            mTvSubTitle.setText(item.getSubTitle());
        }

    }
}

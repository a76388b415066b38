/*
 * Shows a SwitchItem as a titled switch row and reports toggles to an OnItemOperateListener by
 * item id. The delegate picks positions holding a SwitchItem, inflates the switch layout, and
 * hands the item to the holder's update. That method stores the item for the checked-change
 * listener, which is set once in the constructor. The tracker is told of every toggle, but the
 * listener is only told once an item is bound.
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
import com.tuya.smart.camera.uiview.adapter.item.SwitchItem;
import com.tuya.smart.uispecs.component.SwitchButton;

import java.util.List;

import unnamed.ViewTypeDelegate;

public class SwitchItemDelegate extends ViewTypeDelegate<List<IDisplayableItem>> {
    LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;
    public SwitchItemDelegate(Context context, OnItemOperateListener listener) {
        mInflater = LayoutInflater.from(context);
        mOnItemOperateListener = listener;
    }

    @Override
    protected boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof SwitchItem;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_newui_recycle_item_switch, parent,false),mOnItemOperateListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IDisplayableItem> items,
                                    int position,
                                    @NonNull RecyclerView.ViewHolder holder,
                                    @NonNull List<Object> payloads) {
        ((ViewHolder) holder).update((SwitchItem) items.get(position));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        SwitchItem mSwitchItem;
        TextView mTvTitle;
        SwitchButton mSwitchButton;
        OnItemOperateListener mOnItemOperateListener;

        public ViewHolder(View view, final OnItemOperateListener listener) {
            super(view);
            mOnItemOperateListener = listener;
            mTvTitle = (TextView) view.findViewById(R.id.menu_list_title);
            mSwitchButton = (SwitchButton) view.findViewById(R.id.sb_switch);
            // Set once per holder and shared by every item the holder is later bound to, so it
            // reads mSwitchItem when the event fires instead of capturing one item.
            mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The tracking call runs before the null checks, so it records toggles even
                    // when no item is bound or no listener was given.
                    ViewTrackerAgent.onCheckedChanged(buttonView, isChecked);
                    if (mOnItemOperateListener != null && mSwitchItem != null) {
                        mOnItemOperateListener.onSwitched(mSwitchItem.getId(), isChecked);
                    }
                }
            });
        }

        public void update(SwitchItem item){
            mSwitchItem = item;
            // The state is set from the item on every bind instead of being kept from the previous
            // binding. The NoEvent variant is used here because a setter that fired the listener
            // would send onSwitched with the new item's stored state as if the user had toggled
            // it.
            mSwitchButton.setCheckedImmediatelyNoEvent(item.isOpen());
            mTvTitle.setText(item.getTitle());
        }

    }
}

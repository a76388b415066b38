package com.tuya.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.camera.uiview.R;
import com.tuya.smart.camera.uiview.adapter.OnItemOperateListener;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.utils.ViewUtils;

import java.util.List;

/**
 * Draws a choice row with a title and a tip under it (CheckClickItem): the mark shows the chosen
 * one, and a tap on a row not chosen yet reports it as checked.
 */
public class ClickTitleAndTipItemDelegate extends RowItemDelegate<CheckClickItem> {

    public ClickTitleAndTipItemDelegate(Context context, OnItemOperateListener listener) {
        super(context, listener);
    }

    @Override
    protected boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position).getClass() == CheckClickItem.class;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_newui_recycle_item_checkable, parent, false));
    }

    class ViewHolder extends RowHolder<CheckClickItem> {
        final TextView title;
        final TextView tip;
        final View check;
        CheckClickItem item;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.menu_list_title);
            tip = view.findViewById(R.id.menu_list_sub_title);
            check = view.findViewById(R.id.iv_checked);
            view.setOnClickListener(v -> {
                if (mListener != null && item != null && item.isClickable()
                        && item.getCheckStatus() != CheckClickItem.CHECK_STATUS.ON) {
                    mListener.onChecked(item.getId(), true);
                }
            });
        }

        @Override
        void update(CheckClickItem checkClickItem) {
            item = checkClickItem;
            title.setText(checkClickItem.getTitle());
            tip.setText(checkClickItem.getSubTitle());
            if (checkClickItem.getCheckStatus() == CheckClickItem.CHECK_STATUS.ON) {
                ViewUtils.setViewVisible(check);
            } else {
                ViewUtils.setViewInvisible(check);
            }
        }
    }
}

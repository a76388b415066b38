package com.tuya.smart.camera.uiview.adapter.delegate;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.camera.uiview.R;
import com.tuya.smart.camera.uiview.adapter.OnItemOperateListener;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.uiview.utils.ViewUtils;

import java.util.List;

/**
 * Draws a plain settings row (NormaItem): its title, its value at the end or under the title, its
 * status mark and arrow; a tap on a clickable row reports its id, a long press copies a copyable
 * value.
 */
public class ClickStatusItemDelegate extends RowItemDelegate<NormaItem> {

    public ClickStatusItemDelegate(Context context, OnItemOperateListener listener) {
        super(context, listener);
    }

    @Override
    protected boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof NormaItem;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_newui_recycle_item_click_status, parent, false));
    }

    class ViewHolder extends RowHolder<NormaItem> {
        final TextView title;
        final TextView subTitle;
        final TextView status;
        final View check;
        final View arrow;
        NormaItem item;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.menu_list_title);
            subTitle = view.findViewById(R.id.menu_list_sub_title);
            status = view.findViewById(R.id.menu_tv_status);
            check = view.findViewById(R.id.iv_checked);
            arrow = view.findViewById(R.id.iv_arrow);
            view.setOnClickListener(v -> {
                if (mListener != null && item != null && item.isClickable()) {
                    mListener.onClick(item.getId());
                }
            });
            view.setOnLongClickListener(v -> {
                if (item == null || !item.isCopyable()) {
                    return false;
                }
                ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(item.getTitle(), item.getSubTitle()));
                return true;
            });
        }

        @Override
        void update(NormaItem normaItem) {
            item = normaItem;
            title.setText(normaItem.getTitle());
            boolean start = normaItem.getLocate() == NormaItem.LOCATE.START;
            subTitle.setText(start ? normaItem.getSubTitle() : "");
            status.setText(start ? "" : normaItem.getSubTitle());
            subTitle.setVisibility(start ? View.VISIBLE : View.GONE);
            if (normaItem.getCheckStatus() == CheckClickItem.CHECK_STATUS.ON) {
                ViewUtils.setViewVisible(check);
            } else if (normaItem.getCheckStatus() == CheckClickItem.CHECK_STATUS.OFF) {
                ViewUtils.setViewInvisible(check);
            } else {
                ViewUtils.setViewGone(check);
            }
            arrow.setVisibility(normaItem.isShowArrow() ? View.VISIBLE : View.GONE);
        }
    }
}

package com.tuya.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.camera.uiview.R;
import com.tuya.smart.camera.uiview.adapter.OnItemOperateListener;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SeekBarSubItem;

import java.util.List;

/**
 * Draws a seek bar row with a title and a line under it (SeekBarSubItem); the value it is let go at
 * is reported by the row's id.
 */
public class SeekBarSubItemDelegate extends RowItemDelegate<SeekBarSubItem> {

    public SeekBarSubItemDelegate(Context context, OnItemOperateListener listener) {
        super(context, listener);
    }

    @Override
    protected boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof SeekBarSubItem;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_newui_recycle_item_seek_bar_sub, parent, false));
    }

    class ViewHolder extends RowHolder<SeekBarSubItem> {
        final TextView title;
        final TextView subTitle;
        final SeekBar seekBar;
        SeekBarSubItem item;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.menu_list_title);
            subTitle = view.findViewById(R.id.menu_list_sub_title);
            seekBar = view.findViewById(R.id.sb_seek);
            reportProgressOnRelease(seekBar, () -> item);
        }

        @Override
        void update(SeekBarSubItem seekBarSubItem) {
            item = seekBarSubItem;
            title.setText(seekBarSubItem.getTitle());
            subTitle.setText(seekBarSubItem.getSubTitle());
            seekBar.setMax(seekBarSubItem.getMax());
            seekBar.setProgress(seekBarSubItem.getProgress());
        }
    }
}

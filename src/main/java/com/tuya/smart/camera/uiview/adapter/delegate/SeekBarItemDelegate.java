package com.tuya.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.camera.uiview.R;
import com.tuya.smart.camera.uiview.adapter.OnItemOperateListener;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SeekBarItem;

import java.util.List;

/**
 * Draws a row that is one seek bar (SeekBarItem); the value it is let go at is reported by the
 * row's id.
 */
public class SeekBarItemDelegate extends RowItemDelegate<SeekBarItem> {

    public SeekBarItemDelegate(Context context, OnItemOperateListener listener) {
        super(context, listener);
    }

    @Override
    protected boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position).getClass() == SeekBarItem.class;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder((SeekBar) mInflater.inflate(R.layout.camera_newui_recycle_item_seek_bar, parent, false));
    }

    class ViewHolder extends RowHolder<SeekBarItem> {
        final SeekBar seekBar;
        SeekBarItem item;

        ViewHolder(SeekBar bar) {
            super(bar);
            seekBar = bar;
            reportProgressOnRelease(bar, () -> item);
        }

        @Override
        void update(SeekBarItem seekBarItem) {
            item = seekBarItem;
            seekBar.setMax(seekBarItem.getMax());
            seekBar.setProgress(seekBarItem.getProgress());
        }
    }
}

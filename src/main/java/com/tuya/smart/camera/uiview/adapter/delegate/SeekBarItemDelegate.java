package com.tuya.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.camera.uiview.R;
import com.tuya.smart.camera.uiview.adapter.OnItemOperateListener;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SeekBarItem;

import java.util.List;

import unnamed.ViewTypeDelegate;

/**
 * Draws a row that is one seek bar (SeekBarItem); the value it is let go at is reported by the
 * row's id.
 */
public class SeekBarItemDelegate extends ViewTypeDelegate<List<IDisplayableItem>> {

    private final LayoutInflater mInflater;
    private final OnItemOperateListener mListener;

    public SeekBarItemDelegate(Context context, OnItemOperateListener listener) {
        mInflater = LayoutInflater.from(context);
        mListener = listener;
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

    @Override
    protected void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position,
                                    @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ((ViewHolder) holder).update((SeekBarItem) items.get(position));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final SeekBar seekBar;
        SeekBarItem item;

        ViewHolder(SeekBar bar) {
            super(bar);
            seekBar = bar;
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (mListener != null && item != null) {
                        item.setProgress(seekBar.getProgress());
                        mListener.onProgressChanged(item.getId(), seekBar.getProgress());
                    }
                }
            });
        }

        void update(SeekBarItem seekBarItem) {
            item = seekBarItem;
            seekBar.setMax(seekBarItem.getMax());
            seekBar.setProgress(seekBarItem.getProgress());
        }
    }
}

package com.tuya.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.camera.uiview.adapter.OnItemOperateListener;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SeekBarItem;

import java.util.List;
import java.util.function.Supplier;

import unnamed.ViewTypeDelegate;

/**
 * A settings row delegate that reports a row's taps and changes to the listener: it binds a row by
 * handing the row's item to the row's holder.
 */
public abstract class RowItemDelegate<I extends IDisplayableItem> extends ViewTypeDelegate<List<IDisplayableItem>> {

    protected final LayoutInflater mInflater;
    protected final OnItemOperateListener mListener;

    protected RowItemDelegate(Context context, OnItemOperateListener listener) {
        mInflater = LayoutInflater.from(context);
        mListener = listener;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position,
                                    @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ((RowHolder<I>) holder).update((I) items.get(position));
    }

    /** Reports the value a row's seek bar is let go at by the row's id, after keeping it in the row's item. */
    protected void reportProgressOnRelease(SeekBar seekBar, Supplier<? extends SeekBarItem> item) {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                SeekBarItem row = item.get();
                if (mListener != null && row != null) {
                    row.setProgress(bar.getProgress());
                    mListener.onProgressChanged(row.getId(), bar.getProgress());
                }
            }
        });
    }

    /** A row's holder: shows the item it is bound to. */
    protected abstract static class RowHolder<I> extends RecyclerView.ViewHolder {

        protected RowHolder(View view) {
            super(view);
        }

        abstract void update(I item);
    }
}

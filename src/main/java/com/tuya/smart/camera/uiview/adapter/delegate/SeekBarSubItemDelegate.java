package com.tuya.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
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

import unnamed.ViewTypeDelegate;

/**
 * Draws a seek bar row with a title and a line under it (SeekBarSubItem); the value it is let go at
 * is reported by the row's id.
 */
public class SeekBarSubItemDelegate extends ViewTypeDelegate<List<IDisplayableItem>> {

    private final LayoutInflater mInflater;
    private final OnItemOperateListener mListener;

    public SeekBarSubItemDelegate(Context context, OnItemOperateListener listener) {
        mInflater = LayoutInflater.from(context);
        mListener = listener;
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

    @Override
    protected void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position,
                                    @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ((ViewHolder) holder).update((SeekBarSubItem) items.get(position));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subTitle;
        final SeekBar seekBar;
        SeekBarSubItem item;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.menu_list_title);
            subTitle = view.findViewById(R.id.menu_list_sub_title);
            seekBar = view.findViewById(R.id.sb_seek);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                    if (mListener != null && item != null) {
                        item.setProgress(bar.getProgress());
                        mListener.onProgressChanged(item.getId(), bar.getProgress());
                    }
                }
            });
        }

        void update(SeekBarSubItem seekBarSubItem) {
            item = seekBarSubItem;
            title.setText(seekBarSubItem.getTitle());
            subTitle.setText(seekBarSubItem.getSubTitle());
            seekBar.setMax(seekBarSubItem.getMax());
            seekBar.setProgress(seekBarSubItem.getProgress());
        }
    }
}

package com.tuya.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.camera.uiview.R;
import com.tuya.smart.camera.uiview.adapter.OnItemOperateListener;
import com.tuya.smart.camera.uiview.adapter.item.GridListItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

import unnamed.ViewTypeDelegate;

/**
 * Draws a row of choices side by side (GridListItem), the selected one marked; a tap on another
 * selects it and reports it by the choice's text as checked.
 */
public class GridListAdapterDelegate extends ViewTypeDelegate<List<IDisplayableItem>> {

    private final LayoutInflater mInflater;
    private final OnItemOperateListener mListener;

    public GridListAdapterDelegate(Context context, OnItemOperateListener listener) {
        mInflater = LayoutInflater.from(context);
        mListener = listener;
    }

    @Override
    protected boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof GridListItem;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder((LinearLayout) mInflater.inflate(R.layout.camera_newui_recycle_item_grid, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position,
                                    @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ((ViewHolder) holder).update((GridListItem) items.get(position));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout row;

        ViewHolder(LinearLayout row) {
            super(row);
            this.row = row;
        }

        void update(GridListItem item) {
            row.removeAllViews();
            List<String> options = item.getOptions();
            for (int i = 0; i < options.size(); i++) {
                final int index = i;
                TextView option = new TextView(row.getContext());
                option.setGravity(Gravity.CENTER);
                option.setText(options.get(i));
                option.setSelected(i == item.getSelected());
                option.setBackgroundResource(R.drawable.camera_grid_option);
                option.setOnClickListener(v -> {
                    if (index != item.getSelected()) {
                        item.setSelected(index);
                        update(item);
                        if (mListener != null) {
                            mListener.onChecked(options.get(index), true);
                        }
                    }
                });
                row.addView(option, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
    }
}

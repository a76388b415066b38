package com.tuya.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.view.Gravity;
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

/**
 * Draws a row of choices side by side (GridListItem), the selected one marked; a tap on another
 * selects it and reports it by the choice's text as checked.
 */
public class GridListAdapterDelegate extends RowItemDelegate<GridListItem> {

    public GridListAdapterDelegate(Context context, OnItemOperateListener listener) {
        super(context, listener);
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

    class ViewHolder extends RowHolder<GridListItem> {
        final LinearLayout row;

        ViewHolder(LinearLayout row) {
            super(row);
            this.row = row;
        }

        @Override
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

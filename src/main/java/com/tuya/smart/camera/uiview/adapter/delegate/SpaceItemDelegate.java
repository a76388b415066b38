/*
 * Supplies the empty spacer rows for SpaceItem entries in the shared IDisplayableItem list. The
 * delegate claims positions holding a SpaceItem and inflates a fixed spacer layout, which has no
 * per-item data to show.
 */
package com.tuya.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.camera.uiview.R;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;

import java.util.List;

import unnamed.ViewTypeDelegate;

public class SpaceItemDelegate extends ViewTypeDelegate<List<IDisplayableItem>> {
    private LayoutInflater mInflater;
    public SpaceItemDelegate(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    protected boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof SpaceItem;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_newui_recycle_item_space, parent,false));
    }

    /**
     * There is nothing to bind: every spacer looks the same, so a recycled holder needs no reset
     * and the payloads are ignored.
     */
    @Override
    protected void onBindViewHolder(@NonNull List<IDisplayableItem> items,
                                    int position,
                                    @NonNull RecyclerView.ViewHolder holder,
                                    @NonNull List<Object> payloads) {
    }

    /**
     * Holds only the inflated view; no child views are looked up.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemview) {
            super(itemview);
        }
    }

}

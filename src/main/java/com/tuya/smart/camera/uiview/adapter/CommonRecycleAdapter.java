/*
 * Base adapter that keeps its rows in a raw public list, counts a null list as zero rows, and
 * leaves subclasses to decide how a new list is stored.
 */
package com.tuya.smart.camera.uiview.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class CommonRecycleAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public List mItems = null;

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    public abstract void setItems(List items);
}

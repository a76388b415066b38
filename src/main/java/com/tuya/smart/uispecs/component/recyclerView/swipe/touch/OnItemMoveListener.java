/*
 * Callback pair for RecyclerView items: onItemMove takes a source and a target holder and returns
 * a boolean, and onItemClear takes one holder.
 */
package com.tuya.smart.uispecs.component.recyclerView.swipe.touch;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Listener for item move events.
 */
public interface OnItemMoveListener{
    boolean onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target);

    void onItemClear(RecyclerView.ViewHolder viewHolder);
}

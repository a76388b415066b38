/*
 * Single callback that receives a RecyclerView holder together with an int action state.
 */
package com.tuya.smart.uispecs.component.recyclerView.swipe.touch;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Listener for item state changes.
 */
public interface OnItemStateChangedListener{

    void onItemStateChanged(RecyclerView.ViewHolder viewHolder, int actionState);
}

package com.tuya.smart.uispecs.component.recyclerView.swipe.touch;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Listener that supplies the movement flags of an item.
 */
public interface OnItemMovementListener{
    /**
     * Gets the drag flags.
     *
     * @param recyclerView the recycler view
     * @param viewHolder   the view holder
     * @return the drag flags
     */
    int getDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

    /**
     * Gets the swipe flags.
     *
     * @param recyclerView the recycler view
     * @param viewHolder   the view holder
     * @return the swipe flags
     */
    int getSwipeFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);
}

package com.tuya.smart.uispecs.component.recyclerView;

import android.view.View;

/**
 * Receives a long press on a RecyclerView item with its position.
 */
public interface OnItemLongClickListener {
    /**
     * Called when a view has been Long pressed.
     *
     * @param itemView View
     * @param position RecyclerView position
     */
    void onItemLongClick(View itemView, int position);
}

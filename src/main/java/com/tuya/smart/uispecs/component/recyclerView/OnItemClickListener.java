package com.tuya.smart.uispecs.component.recyclerView;

import android.view.View;

/**
 * Receives a tap on a RecyclerView item with its position.
 */
public interface OnItemClickListener {
    /**
     * Called when a view has been clicked.
     *
     * @param itemView View
     * @param position RecyclerView position
     */
    void onItemClick(View itemView, int position);
}

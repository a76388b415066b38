package com.tuya.smart.uispecs.component.recyclerView.swipe;

import android.view.View;

/**
 * <p>
 * A simple interface for click of Item View.
 * 为itemView创建一个简单的单击事件。
 */
public interface SwipeItemClickListener {
    /**
     * Called when a view has been clicked.
     *
     * @param itemView View.
     * @param position RecyclerView position.
     */
    void onItemClick(View itemView, int position);
}

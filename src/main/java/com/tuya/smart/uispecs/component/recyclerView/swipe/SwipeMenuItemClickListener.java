package com.tuya.smart.uispecs.component.recyclerView.swipe;

import unnamed.SwipeMenuBridge;

/**
 * <p>
 * A simple interface for click of swipe menu item view.
 * 对菜单的item单击事件的处理。
 */
public interface SwipeMenuItemClickListener {

    /**
     * Called when a menu item has been clicked.
     *
     * @param menuBridge the clicked menu.
     */
    void onMenuItemClick(SwipeMenuBridge menuBridge);

}

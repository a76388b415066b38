package com.tuya.smart.uispecs.component.recyclerView.swipe;

/**
 * <p>
 * Interface definition for a callback to be invoked to create the menu for each Item.
 * 为每一个创建的item创建一个菜单。
 */
public interface SwipeMenuCreator {
    /**
     * create menu.
     * @param leftMenu at the left of view.
     * @param rightMenu at the right of view.
     * @param position RecyclerView's item's position.
     */
    void create(SwipeMenu leftMenu, SwipeMenu rightMenu, int position);
}

/*
 * Holds the menu items that one swipe side shows for one list position, along with the owning
 * layout and that position.
 */
package com.tuya.smart.uispecs.component.recyclerView.swipe;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import unnamed.SwipeMenuItem;

/**
 * <p>
 * A swipe menu holding its menu items.
 */
public class SwipeMenu {
    @Retention(RetentionPolicy.SOURCE)
    public @interface OrientationMode{}

    private SwipeMenuLayout swipeMenuLayout;
    
    private int position;
    /**
     * Starts at 0 and nothing in this class changes it.
     */
    private int orientation = 0;
    private List<SwipeMenuItem> menuItems;

    public SwipeMenu(SwipeMenuLayout menuLayout, int position) {
        this.menuItems = new ArrayList<>(2);

        this.swipeMenuLayout = menuLayout;
        this.position = position;
    }

    public int getOrientation() {
        return orientation;
    }

    public void addMenuItem(SwipeMenuItem menuItem) {
        menuItems.add(menuItem);
    }

    /**
     * Returns the backing list itself, so a caller's edits change this menu.
     */
    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}

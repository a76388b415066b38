package com.tuya.smart.camera.uiview.adapter.item;

/**
 * A row of choices side by side, one of them selected.
 */
public class GridListItem implements IDisplayableItem {

    private java.util.List<String> options;
    private int selected;

    public GridListItem(java.util.List<String> options, int selected) {
        this.options = options;
        this.selected = selected;
    }

    public java.util.List<String> getOptions() {
        return options;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}

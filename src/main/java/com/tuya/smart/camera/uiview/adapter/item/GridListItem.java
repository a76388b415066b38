package com.tuya.smart.camera.uiview.adapter.item;

/**
 * A row of choices side by side, one of them selected.
 */
public class GridListItem implements IDisplayableItem {

    private String id;
    private java.util.List<String> options;
    private int selected;

    public GridListItem(String id, java.util.List<String> options, int selected) {
        this.id = id;
        this.options = options;
        this.selected = selected;
    }

    public String getId() {
        return id;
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

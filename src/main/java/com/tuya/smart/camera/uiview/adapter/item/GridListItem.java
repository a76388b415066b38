package com.tuya.smart.camera.uiview.adapter.item;

/**
 * A row of choices side by side, one of them selected.
 */
public class GridListItem implements IDisplayableItem {

    private String id;
    private java.util.List<String> options;
    private int selected;

    public GridListItem() {
    }

    public GridListItem(String id, java.util.List<String> options, int selected) {
        this.id = id;
        this.options = options;
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public java.util.List<String> getOptions() {
        return options;
    }

    public void setOptions(java.util.List<String> options) {
        this.options = options;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}

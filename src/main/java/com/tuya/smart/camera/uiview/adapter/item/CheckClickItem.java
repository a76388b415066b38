package com.tuya.smart.camera.uiview.adapter.item;

/**
 * A row that can be tapped (when clickable) and may carry a status mark.
 */
public class CheckClickItem implements IDisplayableItem {

    /** The mark shown at the row's end. */
    public enum CHECK_STATUS {
        NONE, CHECKED, UNCHECKED
    }

    private final String id;
    private final CHECK_STATUS status;
    private final boolean clickable;

    public CheckClickItem(String id, CHECK_STATUS status, boolean clickable) {
        this.id = id;
        this.status = status;
        this.clickable = clickable;
    }

    public String getId() {
        return id;
    }

    public CHECK_STATUS getStatus() {
        return status;
    }

    public boolean isClickable() {
        return clickable;
    }
}

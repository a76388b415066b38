package com.tuya.smart.camera.uiview.adapter.item;

/**
 * A row with a title and an on/off switch.
 */
public class SwitchItem implements IDisplayableItem {

    private final String id;
    private final String title;
    private final boolean open;

    public SwitchItem(String id, String title, boolean open) {
        this.id = id;
        this.title = title;
        this.open = open;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isOpen() {
        return open;
    }
}

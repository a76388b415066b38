package com.tuya.smart.camera.uiview.adapter.item;

/**
 * A row with a switch.
 */
public class SwitchItem implements IDisplayableItem {

    private String id;
    private String title;
    private String subTitle;
    private boolean open;

    public SwitchItem() {
    }

    public SwitchItem(String id, String title, boolean open) {
        this(id, title, null, open);
    }

    public SwitchItem(String id, String title, String subTitle, boolean open) {
        this.id = id;
        this.title = title;
        this.subTitle = subTitle;
        this.open = open;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}

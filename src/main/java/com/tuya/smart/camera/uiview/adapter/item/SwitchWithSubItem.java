package com.tuya.smart.camera.uiview.adapter.item;

/**
 * A row with a switch and a line under its title.
 */
public class SwitchWithSubItem implements IDisplayableItem {

    private String id;
    private String title;
    private String subTitle;
    private boolean open;

    public SwitchWithSubItem() {
    }

    public SwitchWithSubItem(String id, String title, String subTitle, boolean open) {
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

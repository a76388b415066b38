package com.tuya.smart.camera.uiview.adapter.item;

/**
 * A row that can be checked, one of a choice.
 */
public class CheckItem implements IDisplayableItem {

    private String id;
    private String title;
    private String subTitle;
    private boolean checked;

    public CheckItem() {
    }

    public CheckItem(String id, String title, String subTitle, boolean checked) {
        this.id = id;
        this.title = title;
        this.subTitle = subTitle;
        this.checked = checked;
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

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

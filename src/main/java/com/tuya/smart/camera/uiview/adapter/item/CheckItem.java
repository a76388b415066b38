package com.tuya.smart.camera.uiview.adapter.item;

/**
 * A row of a single-choice list: its title, an optional subtitle and whether it is the one chosen.
 */
public class CheckItem implements IDisplayableItem {

    private final String id;
    private final String title;
    private final String subTitle;
    private final boolean checked;

    public CheckItem(String id, String title, String subTitle, boolean checked) {
        this.id = id;
        this.title = title;
        this.subTitle = subTitle;
        this.checked = checked;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public boolean isChecked() {
        return checked;
    }
}

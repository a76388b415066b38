package com.tuya.smart.camera.uiview.adapter.item;

/**
 * What the titled rows have in common: an id that a tap or change is reported by, a title and a
 * line under it. Each kind of row is still its own class, since the delegates tell rows apart by it.
 */
public abstract class TitledRowItem implements IDisplayableItem {

    private String id;
    private String title;
    private String subTitle;

    protected TitledRowItem(String id, String title, String subTitle) {
        this.id = id;
        this.title = title;
        this.subTitle = subTitle;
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
}

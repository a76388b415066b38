package com.tuya.smart.camera.uiview.adapter.item;

/**
 * A seek bar row with a title and a line under it.
 */
public class SeekBarSubItem extends SeekBarItem {

    private final String title;
    private final String subTitle;

    public SeekBarSubItem(String id, String title, String subTitle, int max, int progress) {
        super(id, max, progress);
        this.title = title;
        this.subTitle = subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }
}

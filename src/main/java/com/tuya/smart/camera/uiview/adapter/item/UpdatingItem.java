package com.tuya.smart.camera.uiview.adapter.item;

/**
 * A row that shows an update in progress.
 */
public class UpdatingItem implements IDisplayableItem {

    private String title;
    private int progress;

    public UpdatingItem(String title, int progress) {
        this.title = title;
        this.progress = progress;
    }

    public String getTitle() {
        return title;
    }

    public int getProgress() {
        return progress;
    }
}

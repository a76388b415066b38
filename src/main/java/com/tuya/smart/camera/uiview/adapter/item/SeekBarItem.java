package com.tuya.smart.camera.uiview.adapter.item;

/**
 * A row that is one seek bar.
 */
public class SeekBarItem implements IDisplayableItem {

    private String id;
    private int max;
    private int progress;

    public SeekBarItem(String id, int max, int progress) {
        this.id = id;
        this.max = max;
        this.progress = progress;
    }

    public String getId() {
        return id;
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}

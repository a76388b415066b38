package com.tuya.smart.camera.uiview.adapter.item;

/**
 * A row with a title and a slider over a data point's range, its value shown with the unit.
 */
public class SeekBarWithTitleItem implements IDisplayableItem {

    private final String id;
    private final String title;
    private final int min;
    private final int max;
    private final int step;
    private final int progress;
    private final String unit;

    public SeekBarWithTitleItem(String id, String title, int min, int max, int step, int progress, String unit) {
        this.id = id;
        this.title = title;
        this.min = min;
        this.max = max;
        this.step = step;
        this.progress = progress;
        this.unit = unit;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public int getStep() {
        return step;
    }

    public int getProgress() {
        return progress;
    }

    public String getUnit() {
        return unit;
    }
}

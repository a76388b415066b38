package com.tuya.smart.camera.uiview.adapter.item;

/**
 * A row with a titled seek bar and its value with a unit.
 */
public class SeekBarWithTitleItem extends TitledRowItem {

    private int min;
    private int max;
    private int step;
    private int progress;
    private String unit;

    public SeekBarWithTitleItem(String id, String title, int min, int max, int step, int progress, String unit) {
        super(id, title, null);
        this.min = min;
        this.max = max;
        this.step = step;
        this.progress = progress;
        this.unit = unit;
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

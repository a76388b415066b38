// Stands in for the device cloud SDK's property of a value data point: its range, step, scale and
// unit.
package com.tuya.smart.android.device.bean;

public class ValueSchemaBean {

    private int max;
    private int min;
    private int step;
    private int scale;
    private String unit;

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
